/*
 * Holds the splash flags; by default the splash is visible, not running and not ready.
 */
package com.aldano

data class SplashUiState(
    val isRunning: Boolean = false,
    val isSplashVisible: Boolean = true,
    val isLaunchReady: Boolean = false,
)
