/*
 * Hides the software keyboard whenever composed; does nothing when no keyboard controller is
 * available.
 */
package com.aldano.core.designsystem.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

@Composable
fun HideKeyboard() {
    val keyboardController = LocalSoftwareKeyboardController.current
    keyboardController?.hide()
}
