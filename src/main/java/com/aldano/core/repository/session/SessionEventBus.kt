/*
 * Contract for publishing session events and exposing them as one shared flow.
 */
package com.aldano.core.repository.session

import kotlinx.coroutines.flow.SharedFlow

interface SessionEventBus {
    val events: SharedFlow<SessionEvent>
    suspend fun emit(event: SessionEvent)
}
