/*
 * Sealed code-sending results: plain success, or an already-existing account.
 */
package com.aldano.feature.auth.enter.codesending

sealed class CodeSendingEvent {
    data object Success : CodeSendingEvent()
    data object AlreadyExistAccount : CodeSendingEvent()
}
