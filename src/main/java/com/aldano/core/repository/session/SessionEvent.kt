/*
 * Sealed set of session states carried on the event bus: login or logout.
 */
package com.aldano.core.repository.session

sealed interface SessionEvent {
    data object LoggedOut : SessionEvent
    data object LoggedIn : SessionEvent
}
