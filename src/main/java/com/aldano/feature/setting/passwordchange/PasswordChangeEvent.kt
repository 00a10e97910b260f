/*
 * Defines the events emitted by the password change flow.
 */
package com.aldano.feature.setting.passwordchange

sealed interface PasswordChangeEvent {
    /**
     * Carries the account string for a code-sent event.
     */
    data class CodeSent(val account: String) : PasswordChangeEvent
}
