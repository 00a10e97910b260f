/*
 * Renders LoginScreen with fixed sample values, country code "82", an idle state without an error,
 * and callbacks that do nothing.
 */
package com.aldano.feature.auth.enter.login

import androidx.compose.runtime.Composable

@Composable
private fun LoginScreenPreviewContent() {
    LoginScreen(
        id = "",
        uiState = LoginUiState.Idle(),
        selectedCountryName = "",
        selectedCountryCode = "82",
        onNavigate = {},
        onBack = {},
        onOpenCountryPicker = {},
        onLogin = { _, _ -> },
        onClearInlineError = {},
        onDismissDialog = {}
    )
}
