/*
 * Verification outcomes: success carrying the code, a resend request, or an error with an optional
 * message.
 */
package com.aldano.feature.auth.enter.verification

sealed class VerificationEvent {
    data class Success(val verificationCode: String): VerificationEvent()
    data object ReSend: VerificationEvent()
    data class Error(val message: String?) : VerificationEvent()
}
