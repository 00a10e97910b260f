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
) {
    // The same values under the names the map module's entrance page reads.
    val address: String get() = name
    val latitude: Double get() = lat
    val longitude: Double get() = lng
    val geofenceRadiusMeters: Int get() = radiusMeters
}
