/*
 * Idle holds any inline error and countdown values; Loading wraps the previous Idle so those
 * values stay available.
 */
package com.aldano.feature.auth.enter.mfa

sealed class MfaVerificationUiState {
    data class Idle(
        val inlineError: MfaInlineError? = null,
        val currentLeftTime: Int = 0,
        val isCounting: Boolean = false,
    ) : MfaVerificationUiState()

    data class Loading(
        val lastIdle: Idle,
    ) : MfaVerificationUiState()
}
