/*
 * Serializable route objects for the main graph: Main and PostSignup.
 */
package com.aldano.feature.main

import kotlinx.serialization.Serializable

sealed interface MainRoute {
    @Serializable
    data object Main : MainRoute

    @Serializable
    data object PostSignup : MainRoute
}
