/*
 * Outcomes of a login attempt: success, a second-factor step carrying a masked phone and email, or
 * failure carrying an AppError.
 */
package com.aldano.feature.auth.enter.login

import com.aldano.core.model.error.AppError

sealed class LoginEvent {
    data object Success : LoginEvent()
    data class MfaRequired(
        val maskedPhone: String,
        val maskedEmail: String
    ) : LoginEvent()
    data class Failure(val error: AppError) : LoginEvent()
}
