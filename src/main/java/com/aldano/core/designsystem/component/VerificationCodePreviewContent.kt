/*
 * Previews the VerificationCode variant of HejhomeTextField with maxLength 6. It is backed by a
 * remembered empty string state that VerificationCodePreviewContent reads and writes through the
 * verificationCode extension.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun TextFieldPreviewVerificationCode() {
    VerificationCodePreviewContent(numberState = remember { mutableStateOf("") }).Content()
}

private class VerificationCodePreviewContent(private val numberState: MutableState<String>) {
    private fun onNumberChanged(number: String) {
        // Each change goes straight into the remembered state. Any length limit comes from the
        // maxLength passed to HejhomeTextField, not from this handler.
        numberState.verificationCode = number
    }

    private fun onClear() { /* No-op in preview */ }

    @Composable
    fun Content() {
        HejhomeTextField(
            text = numberState.verificationCode,
            onTextChanged = ::onNumberChanged,
            placeholderResId = android.R.string.untitled,
            onClear = ::onClear,
            textType = TextFieldType.VerificationCode,
            maxLength = 6,
        )
    }
}
