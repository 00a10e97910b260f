/*
 * Delivers a decided geofence report, one fence id at a time, through the reporter port. Each
 * fence the server accepts is struck from the stored unsent report under the state lock, so a
 * report that fails halfway keeps only the fences still to send. Sends are serialized by the
 * resend lock, so a network resend and a fresh decision never report the same fence twice.
 */
package com.aldano.tuya.geofence

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GeofenceReportSender(
    private val stateStore: Store,
    private val reporter: Port,
    private val now: () -> Long,
    private val stateMutex: Mutex,
    private val resendMutex: Mutex,
) {

    /** The server side of a report. */
    interface Port {
        fun isUserLoggedIn(): Boolean

        /** Null when the server accepted the report, otherwise the failure code. */
        suspend fun report(fenceId: String, action: String): String?
    }

    /** Where the unsent report of each place is kept. */
    interface Store {
        fun getUnsent(key: String): GeofenceUnsent?
        fun clearUnsentIfDecided(key: String, decidedAt: Long)
        fun removeUnsentFence(key: String, decidedAt: Long, fenceId: String)
    }

    enum class Outcome {
        /** Every fence was reported. */
        SENT,

        /** At least one fence failed; the rest of the report stays stored for a resend. */
        KEPT,

        /** No user is logged in, so the report was dropped. */
        DROPPED,
    }

    /**
     * Sends [unsent] for [placeKey]. [attemptAt] is when this attempt started, used for the
     * trace line.
     */
    suspend fun send(placeKey: String, unsent: GeofenceUnsent, attemptAt: Long = now()): Outcome =
        resendMutex.withLock {
            // Read again under the lock: fences another send got accepted meanwhile are no longer
            // stored, and are not reported twice.
            val held = stateStore.getUnsent(placeKey)?.takeIf { it.decidedAt == unsent.decidedAt }
                ?: return@withLock Outcome.SENT
            sendHeld(placeKey, held, attemptAt)
        }

    /** Sends [unsent] for [placeKey]; the caller holds the resend lock. */
    private suspend fun sendHeld(placeKey: String, unsent: GeofenceUnsent, attemptAt: Long): Outcome =
        run {
            if (!reporter.isUserLoggedIn()) {
                stateMutex.withLock { stateStore.clearUnsentIfDecided(placeKey, unsent.decidedAt) }
                GeofenceTrace.recordDetail("report-drop", "action=${unsent.action} logged out")
                return@run Outcome.DROPPED
            }
            var failed = 0
            for (fenceId in unsent.fenceIds) {
                val error = reporter.report(fenceId, unsent.action)
                if (error == null) {
                    stateMutex.withLock { stateStore.removeUnsentFence(placeKey, unsent.decidedAt, fenceId) }
                } else {
                    failed++
                }
            }
            GeofenceTrace.recordDetail(
                "report-send",
                "action=${unsent.action} fences=${unsent.fenceIds.size} failed=$failed " +
                    "${now() - attemptAt}ms",
            )
            if (failed > 0) Outcome.KEPT else Outcome.SENT
        }

    /**
     * Sends the stored unsent report of [placeKey] when it is for [action]; null when there is
     * none to send.
     */
    suspend fun flushUnsent(placeKey: String, action: String): Outcome? = resendMutex.withLock {
        val unsent = stateStore.getUnsent(placeKey)?.takeIf { it.action == action } ?: return@withLock null
        sendHeld(placeKey, unsent, now())
    }
}
