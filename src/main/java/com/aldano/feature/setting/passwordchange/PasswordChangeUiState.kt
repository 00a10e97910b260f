/*
 * Holds the password change screen's state, defaulting to an empty email account.
 */
package com.aldano.feature.setting.passwordchange

data class PasswordChangeUiState(
    val account: String = "",
    val isEmailAccount: Boolean = true,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
