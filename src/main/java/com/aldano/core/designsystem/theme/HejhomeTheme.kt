package com.aldano.core.designsystem.theme

import androidx.compose.runtime.Composable

/**
 * HejhomeTheme — Entry point for design system access.
 *
 * Usage: HejhomeTheme.typography.h1Bold
 */
object HejhomeTheme {
    val typography: HejhomeTypography
        /**
         * The getter is Composable because reading a CompositionLocal needs an active composition.
         */
        @Composable
        get() = LocalHejhomeTypography.current
}
