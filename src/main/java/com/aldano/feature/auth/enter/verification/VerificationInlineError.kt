/*
 * Inline verification errors: an optional free-text message, no account history, or an SMS send
 * limit per 24 hours or per minute.
 */
package com.aldano.feature.auth.enter.verification

sealed interface VerificationInlineError {
    data class Message(val message: String?) : VerificationInlineError
    data object NoAccountHistory : VerificationInlineError
    data object SmsSendReachLimitPer24Hours : VerificationInlineError
    data object SmsSendReachLimitPerMinute : VerificationInlineError
}
