/*
 * Singleton bus that forwards each emitted session event into one shared flow, handing collectors
 * a read-only view so they cannot emit themselves.
 */
package com.aldano.core.repository.session

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class SessionEventBusImpl @Inject constructor() : SessionEventBus {
    /**
     * No replay, so events emitted with no collector are lost; emit suspends only when 8
     * undelivered events fill the buffer.
     */
    private val _events = MutableSharedFlow<SessionEvent>(extraBufferCapacity = 8)
    override val events: SharedFlow<SessionEvent> = _events.asSharedFlow()

    override suspend fun emit(event: SessionEvent) {
        _events.emit(event)
    }
}
