/*
 * A one-shot outcome of the password step: success carries the next destination, and error carries
 * an AppError.
 */
package com.aldano.feature.auth.enter.password

import com.aldano.core.model.error.AppError

sealed class PasswordEvent {
    data class Success(
        val navigate: PasswordNavigate
    ) : PasswordEvent()
    data class Error(
        val error: AppError
    ) : PasswordEvent()
}
