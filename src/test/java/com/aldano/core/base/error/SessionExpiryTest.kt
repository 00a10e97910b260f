package com.aldano.core.base.error

import com.aldano.core.model.error.SessionExpirationBridge
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The cloud ending the session (from the start: StartJobTest): a session-expired signal does not reach the activity
 * while a flow that ends the session on purpose holds the bridge.
 */
class SessionExpiryTest {

    private val notifier = NetworkErrorNotifierImpl()

    @Test
    fun signalWhileHeldIsDropped() = runBlocking {
        SessionExpirationBridge.acquire()
        try {
            val received = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeoutOrNull(300) { notifier.sessionExpired.first() }
            }
            SessionExpirationBridge.notifyExpired()
            assertNull(received.await())
        } finally {
            SessionExpirationBridge.release()
        }
    }
}
