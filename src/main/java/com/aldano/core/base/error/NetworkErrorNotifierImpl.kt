/*
 * Broadcasts network-error signals on a hot flow without replay, and passes session-expiry events
 * straight through from SessionExpirationBridge.
 */
package com.aldano.core.base.error

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import com.aldano.core.model.error.SessionExpirationBridge
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class NetworkErrorNotifierImpl @Inject constructor() : NetworkErrorNotifier {
    /**
     * One spare slot with DROP_OLDEST means tryEmit never suspends or fails; bursts collapse into
     * one pending event, and emits with no collector are lost.
     */
    private val mutableErrorEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val errorEvents: SharedFlow<Unit> = mutableErrorEvents.asSharedFlow()

    override val sessionExpired: Flow<Unit> = SessionExpirationBridge.expirations

    override fun notifyNetworkError() {
        mutableErrorEvents.tryEmit(Unit)
    }
}
