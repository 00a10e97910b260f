package com.aldano.core.designsystem.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalSystemBarColorController: ProvidableCompositionLocal<SystemBarColorController> =
    staticCompositionLocalOf { SystemBarColorController() }

/**
 * Registers [color] with the current [SystemBarColorController] while this composable is active.
 * Automatically removed from the stack when this screen leaves composition.
 */
@Composable
fun ScreenSystemBars(color: Color) {
    val controller = LocalSystemBarColorController.current
    // Kept across recompositions so removeOwner matches only this call's entry by identity.
    val owner = remember { Any() }
    // Keyed on color, so a change disposes the old entry and pushes the new one on top.
    DisposableEffect(controller, color) {
        controller.pushColor(owner, color)
        onDispose { controller.removeOwner(owner) }
    }
}

/**
 * Wrap the root composable on each platform with this provider.
 */
@Composable
fun SystemBarsProvider(content: @Composable () -> Unit) {
    // Remembered so pushed colors survive recomposition of the root.
    val controller = remember { SystemBarColorController() }
    CompositionLocalProvider(LocalSystemBarColorController provides controller) {
        content()
    }
}
