package com.aldano.base.diag

/**
 * Destination of camera diagnostics records.
 */
interface CameraDiagTransport {
    val name: String

    fun send(record: CameraDiagRecord)

    fun flush(timeoutMs: Long)
}
