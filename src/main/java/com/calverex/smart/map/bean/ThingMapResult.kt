package com.calverex.smart.map.bean

/**
 * The location the user confirmed on the map page: its address, coordinates and, in geofence
 * mode, the radius in meters (0 otherwise).
 */
data class ThingMapResult(
    val name: String,
    val lat: Double,
    val lng: Double,
    val radiusMeters: Int,
)
