package com.aldano.core.model.error

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Relays session expiry from the SDK and the error catchers to the UI. While a flow that ends the
 * session on purpose (logout, account deletion, password change) holds it, expiry signals are
 * dropped so no expiry dialog appears.
 */
object SessionExpirationBridge {
    private val holders = AtomicInteger(0)

    private val events = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val expirations: SharedFlow<Unit> = events.asSharedFlow()

    fun acquire() {
        holders.incrementAndGet()
    }

    fun release() {
        holders.updateAndGet { (it - 1).coerceAtLeast(0) }
    }

    fun notifyExpired() {
        if (holders.get() == 0) {
            events.tryEmit(Unit)
        }
    }

    /**
     * Called by the SDK's login handler when the server has dropped the session.
     */
    fun clearSession() {
        notifyExpired()
    }
}
