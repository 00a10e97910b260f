package com.aldano.tuya.geofence

/**
 * 미전송 pending decision.
 */
data class GeofenceUnsent(
    val action: String,
    val fenceIds: Set<String>,
    val decidedAt: Long,
)
