/*
 * Inline code-sending errors: four fixed cases plus a free-text message case.
 */
package com.aldano.feature.auth.enter.codesending

sealed interface CodeSendingInlineError {
    data object NoAccountHistory : CodeSendingInlineError

    data object AlreadyExistAccount : CodeSendingInlineError

    data object SmsSendReachLimitPerMinute : CodeSendingInlineError

    data object SmsSendReachLimitPer24Hours : CodeSendingInlineError

    /**
     * The message text may be null.
     */
    data class Message(val message: String?) : CodeSendingInlineError
}
