package com.aldano.core.designsystem.util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Height of the bottom bar currently on screen, so that app-level overlays such as the snackbar
 * host sit above it. The screen that shows the bar sets it and resets it to 0 when the bar goes.
 */
class BottomBarInsetController {
    var currentHeight: Dp by mutableStateOf(0.dp)
        private set

    fun set(height: Dp) {
        currentHeight = height
    }
}

val LocalBottomBarInset = staticCompositionLocalOf { BottomBarInsetController() }
