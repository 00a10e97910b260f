/*
 * One-shot outcomes of a verification-code send, each handled once by its collector.
 */
package com.aldano.feature.setting.accountdelete

sealed interface AccountDeleteConfirmEvent {
    data class CodeSent(val account: String) : AccountDeleteConfirmEvent
    data class Failure(val message: String?) : AccountDeleteConfirmEvent
}
