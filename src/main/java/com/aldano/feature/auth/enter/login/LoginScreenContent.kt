package com.aldano.feature.auth.enter.login

import androidx.compose.runtime.Composable

/**
 * Preview only: phone and password are empty, Idle has no error, country code is "82", and every
 * callback does nothing.
 */
@Composable
private fun LoginScreenPreviewContent() {
    loginScreen(
        phone = "",
        uiState = LoginUiState.Idle(),
        password = "",
        countryCode = "82",
        navigateToRoute = {},
        onProceed = {},
        onOpenCountryPicker = {},
        onUpdateInput = { _, _ -> },
        onDismissError = {},
        onShowInlineError = {}
    )
}
