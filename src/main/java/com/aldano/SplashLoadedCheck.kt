/*
 * Returns the splash state's isLoaded flag without ever suspending.
 */
package com.aldano

suspend fun splashLoadedCheck(state: SplashUiState): Boolean = state.isLoaded
