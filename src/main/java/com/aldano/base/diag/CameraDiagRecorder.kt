package com.aldano.base.diag

import android.content.Context
import com.aldano.base.SentryContextUpdater
import com.aldano.base.observability.ObservabilityConfig
import com.aldano.base.sentry.SentryCameraDiag
import com.aldano.core.base.diag.CameraDiagBridge
import com.aldano.core.base.diag.CameraDiagBundle
import com.aldano.core.base.diag.CameraDiagSink
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

/**
 * Sink of [CameraDiagBridge]: keeps the attributes of open camera sessions and turns submitted
 * bundles at or above the configured level into records for the transport, at most dailyLimit a
 * day.
 */
object CameraDiagRecorder : CameraDiagSink {
    @Volatile
    private var config: ObservabilityConfig.CameraDiag = ObservabilityConfig.CameraDiag()

    @Volatile
    private var transport: CameraDiagTransport = SentryCameraDiag

    @Volatile
    private var account: String? = null

    private val sessions = ConcurrentHashMap<String, MutableMap<String, Any>>()

    private var day: LocalDate? = null
    private var sentToday = 0

    fun install(context: Context, config: ObservabilityConfig.CameraDiag) {
        this.config = config
        account = SentryContextUpdater.getOrCreateAnonymousId(context)
        CameraDiagBridge.install(
            CameraDiagBridge.Config(
                enabled = config.isEnabled,
                rawEnabled = config.rawLines > 0,
                rawLogMaxLines = config.rawLines,
            ),
            this,
        )
    }

    /** A login starts a fresh account context for the records that follow. */
    fun onLoggedIn(context: Context) {
        account = SentryContextUpdater.getOrCreateAnonymousId(context)
        sessions.clear()
    }

    override fun submitBundle(bundle: CameraDiagBundle) {
        val minLevel = config.level ?: return
        if (bundle.level < minLevel || !takeDailySlot()) return
        val attributes = LinkedHashMap<String, Any>()
        sessions[bundle.sessionId]?.let { attributes.putAll(it) }
        bundle.session.forEach { (key, value) -> if (value != null) attributes[key] = value }
        attributes["session_id"] = bundle.sessionId
        attributes["failed"] = bundle.failed
        attributes["attempts"] = bundle.attempts.size
        attributes["actions"] = bundle.actions.joinToString(",") { it.type }
        val raw = bundle.raw.takeLast(config.rawLines)
        transport.send(
            CameraDiagRecord(
                type = "camera_session",
                level = bundle.level,
                body = raw.joinToString("\n"),
                attributes = attributes,
                account = account,
            ),
        )
    }

    override fun bindDevice(sessionId: String, devId: String) {
        session(sessionId)["dev_id"] = devId
    }

    override fun closeSession(sessionId: String) {
        sessions.remove(sessionId)
    }

    override fun updateSession(
        sessionId: String,
        p2pSessionId: String?,
        sessionTid: String?,
        aliveEpochMs: Long?,
    ) {
        val attributes = session(sessionId)
        p2pSessionId?.let { attributes["p2p_session_id"] = it }
        sessionTid?.let { attributes["session_tid"] = it }
        aliveEpochMs?.let { attributes["alive_epoch_ms"] = it }
    }

    override fun addAttributes(sessionId: String, attributes: Map<String, Any?>) {
        val target = session(sessionId)
        attributes.forEach { (key, value) -> if (value != null) target[key] = value }
    }

    private fun session(sessionId: String): MutableMap<String, Any> =
        sessions.getOrPut(sessionId) { ConcurrentHashMap() }

    @Synchronized
    private fun takeDailySlot(): Boolean {
        val today = LocalDate.now()
        if (today != day) {
            day = today
            sentToday = 0
        }
        if (sentToday >= config.dailyLimit) return false
        sentToday++
        return true
    }
}
