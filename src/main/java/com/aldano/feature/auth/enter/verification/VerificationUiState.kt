/*
 * Screen state is Idle, with an optional inline error and countdown fields that default to none,
 * zero and stopped, or Loading, which holds an Idle.
 */
package com.aldano.feature.auth.enter.verification

sealed class VerificationUiState {
    data class Idle(
        val inlineError: VerificationInlineError? = null,
        val currentLeftTime: Int = 0,
        val isCounting: Boolean = false,
    ) : VerificationUiState()

    data class Loading(val lastIdle: Idle) : VerificationUiState()
}
