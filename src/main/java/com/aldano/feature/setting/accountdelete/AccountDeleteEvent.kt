/*
 * Deletion outcomes: a failure with an optional message, or navigation to authentication.
 */
package com.aldano.feature.setting.accountdelete

sealed interface AccountDeleteEvent {
    data class Failure(val message: String?) : AccountDeleteEvent

    data object NavigateToAuth : AccountDeleteEvent
}
