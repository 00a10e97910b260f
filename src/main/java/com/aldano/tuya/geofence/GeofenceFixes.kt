/*
 * Geometry helpers for geofence checks: straight-line distance between two coordinates, a decider
 * Fix measured from a place's centre, and Location accessors that substitute a worst-case accuracy
 * or a null speed when a reading is absent.
 */
package com.aldano.tuya.geofence

import android.location.Location

fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float =
    FloatArray(1).also { Location.distanceBetween(lat1, lng1, lat2, lng2, it) }[0]

fun createFix(
    lat: Double,
    lng: Double,
    accuracyM: Double,
    ageMs: Long,
    place: GeofencePlace,
    speedMps: Double? = null,
): GeofencePlaceDecider.Fix {
    // Two slots make distanceBetween also return the initial bearing from the place centre toward
    // the fix in r[1], while r[0] holds the distance in metres.
    val r = FloatArray(2)
    Location.distanceBetween(place.lat, place.lng, lat, lng, r)
    return GeofencePlaceDecider.Fix(
        distanceM = r[0],
        accuracy = accuracyM,
        ageMs = ageMs.coerceAtLeast(0),
        bearing = r[1].toDouble(),
        speedMps = speedMps,
    )
}

fun Location.accuracyOrMax(): Double =
    if (hasAccuracy()) accuracy.toDouble() else Double.MAX_VALUE

fun Location.speedOrNull(): Double? =
    if (hasSpeed()) speed.toDouble() else null
