/*
 * This preview shows CodeSendingScreen for RESET_PASSWORD, rendered in HejhomeTheme with a default
 * CodeSendingUiState, an empty id, a blank country name, and code "82" with isKorea true. All
 * callbacks are no-ops, so the preview shows only the static initial layout.
 */
package com.aldano.feature.auth.enter.codesending

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.aldano.core.designsystem.theme.HejhomeTheme

@Preview
@Composable
internal fun CodeSendingScreenPreviewReset() {
    val id by remember { mutableStateOf("") }

    HejhomeTheme {
        CodeSendingScreen(
            uiState = CodeSendingUiState(),
            id = id,
            type = com.aldano.core.model.tuya.ScreenType.RESET_PASSWORD,
            selectedCountryName = "",
            selectedCountryCode = "82",
            isKorea = true,
            onBack = { },
            onValueChange = { },
            onClearInlineError = { },
            onOpenCountryPicker = { },
            onSendVerifyCode = { }
        )
    }
}
