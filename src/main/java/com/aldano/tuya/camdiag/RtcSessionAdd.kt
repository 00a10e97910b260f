/*
 * Raw fields of an RTC session-add event; the nullable ones can be missing.
 */
package com.aldano.tuya.camdiag

data class RtcSessionAdd(
    val atEpochMs: Long?,
    val traceId: String,
    val p2pSessionId: String?,
    val error: Int?,
    val errorEx: Int?
)
