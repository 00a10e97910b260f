/*
 * Raw RTC transport values; as a data class, equality compares all eight fields.
 */
package com.aldano.tuya.camdiag

data class RtcTransport(
    val kind: String,
    val traceId: String,
    val p2pSessionId: String?,
    val state: Int,
    val elapsedMs: Long?,
    val mode: Int?,
    val localPrivate: Boolean?,
    val remotePrivate: Boolean?
)
