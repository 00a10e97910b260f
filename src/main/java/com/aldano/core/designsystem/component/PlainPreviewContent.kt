/*
 * Previews HejhomeTextField with no textType argument, backed by a remembered string state that
 * PlainPreviewContent reads and writes through the id extension.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun TextFieldPreviewPlain() {
    PlainPreviewContent(idState = remember { mutableStateOf("") }).Content()
}

private class PlainPreviewContent(private val idState: MutableState<String>) {
    private fun onIdChanged(id: String) {
        // Assigning here updates the MutableState value, so the next composition of Content shows
        // the new text.
        idState.id = id
    }

    private fun onClear() { /* No-op in preview */ }

    @Composable
    fun Content() {
        HejhomeTextField(
            text = idState.id,
            onTextChanged = ::onIdChanged,
            placeholderResId = android.R.string.untitled,
            onClear = ::onClear,
        )
    }
}
