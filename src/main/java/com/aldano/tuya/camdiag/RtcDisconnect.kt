package com.aldano.tuya.camdiag

/**
 * RTC 切断 event の生の値。
 */
data class RtcDisconnect(
    val atEpochMs: Long?,
    val traceId: String,
    val error: Int?,
    val errorEx: Int?,
    val closeReason: Int?
)
