/*
 * Keeps the shared open-trace reference, shortens place keys to a SHA-256 prefix, and clears
 * either the open trace or its log file; the two record methods write nothing.
 */
package com.aldano.tuya.geofence

import android.content.Context
import java.io.File
import java.security.MessageDigest

/**
 * Geofence 필드 진단 trace.
 * placeKey 는 SHA-256 앞 3바이트(6 hex 자)로만 표기.
 */
object GeofenceTrace {
    private const val LOG_FILE = "geofence_trace.log"

    @JvmField
    @Volatile
    var currentLog: GeofenceTraceLog? = null

    /** fenceId/placeKey 는 SHA-256 앞 3바이트(6 hex 자)로 매핑. */
    fun hashPlaceKey(placeKey: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(placeKey.toByteArray())
        // %02x pads each byte to two hex digits, so three bytes always give six characters.
        return digest.take(3).joinToString("") { "%02x".format(it) }
    }

    /** 기록하지 않음 (no-op). */
    fun recordEvent(
        context: Context,
        event: String,
        detail: String,
    ) {
    }

    /** 기록하지 않음 (no-op). */
    fun recordDetail(
        event: String,
        detail: String,
    ) {
    }

    /** 열린 trace 가 있으면 그것을 비우고, 없으면 로그 파일을 지운다. */
    fun clear(context: Context) {
        synchronized(this) {
            // Falls back to deleting the log file only when no trace is open.
            currentLog?.clear() ?: logFile(context).delete()
        }
    }

    fun logFile(context: Context): File = File(context.applicationContext.filesDir, LOG_FILE)
}
