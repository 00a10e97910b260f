/*
 * Navigation destination content lambda that renders the splash screen wrapper.
 */
package com.aldano

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val splashDestinationContent: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
    SplashScreenWrapper()
}
