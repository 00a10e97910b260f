/*
 * Previews AppDialog in its text-field form with both buttons. The input is kept in remembered
 * state, so typing in an interactive preview updates the field.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun DialogTextFieldPreview() {
    // Starts empty, so the confirm button renders disabled until text is entered.
    var textState by remember { mutableStateOf("") }
    AppDialog(
        title = "이름 변경",
        onConfirm = {},
        onDismissRequest = {},
        onDismiss = {},
        type = DialogType.TextField(
            hintRes = android.R.string.untitled,
            text = textState,
            onValueChange = { textState = it },
            onKeyboardDoneAction = {},
        )
    )
}
