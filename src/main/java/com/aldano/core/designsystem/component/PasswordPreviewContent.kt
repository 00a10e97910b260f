/*
 * Previews the password variant of HejhomeTextField. The preview function remembers an empty
 * string state and wraps it in PasswordPreviewContent. Content then reads and writes that state
 * through the password extension, so typed text recomposes the field.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun TextFieldPreviewPassword() {
    PasswordPreviewContent(passwordState = remember { mutableStateOf("") }).Content()
}

private class PasswordPreviewContent(private val passwordState: MutableState<String>) {
    private fun onPasswordChanged(password: String) {
        // Writing through the extension sets the state's value, which makes Content recompose with
        // the new text.
        passwordState.password = password
    }

    private fun onClear() { /* No-op in preview */ }

    @Composable
    fun Content() {
        HejhomeTextField(
            text = passwordState.password,
            onTextChanged = ::onPasswordChanged,
            textType = TextFieldType.Password,
            placeholderResId = android.R.string.untitled,
            onClear = ::onClear,
        )
    }
}
