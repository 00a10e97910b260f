/*
 * The password screen is either idle or loading; errors are not held here but sent as
 * PasswordEvent.Error.
 */
package com.aldano.feature.auth.enter.password

sealed class PasswordUiState {
    data object Idle : PasswordUiState()
    data object Loading : PasswordUiState()
}
