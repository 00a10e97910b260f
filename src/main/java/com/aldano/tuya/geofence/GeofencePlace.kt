/*
 * Stored geofence place: a centre, separate enter and exit radii in metres, and the fence ids tied
 * to it.
 */
package com.aldano.tuya.geofence

data class GeofencePlace(
    val key: String,
    val lat: Double,
    val lng: Double,
    val enterRadiusM: Int,
    val exitRadiusM: Int,
    val fenceIds: Set<String>,
)
