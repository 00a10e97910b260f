/*
 * Login screen state: idle, optionally holding an error to show, or loading.
 */
package com.aldano.feature.auth.enter.login

sealed class LoginUiState {
    data class Idle(val errorState: LoginErrorState? = null) : LoginUiState()
    data object Loading : LoginUiState()
}
