/*
 * Request ids of the system geofences. Each place gets an inner and an outer geofence whose ids
 * are the place key with a boundary suffix, e.g. "home-1#inner" and "home-1#outer"; an id without
 * a known suffix comes from an older registration and does not parse.
 */
package com.aldano.tuya.geofence

object GeofenceRequestIds {

    /** Inner is the enter radius, outer the exit radius; the order is the handling order. */
    enum class Boundary(val suffix: String) {
        INNER("inner"),
        OUTER("outer"),
    }

    private const val SEPARATOR = '#'

    fun requestId(placeKey: String, boundary: Boundary): String = "$placeKey$SEPARATOR${boundary.suffix}"

    fun requestIdsFor(placeKey: String): List<String> = Boundary.entries.map { requestId(placeKey, it) }

    /** The place key and boundary of [requestId], or null when it is not one of ours. */
    fun parse(requestId: String): Pair<String, Boundary>? {
        val at = requestId.lastIndexOf(SEPARATOR)
        if (at <= 0) return null
        val boundary = Boundary.entries.firstOrNull { it.suffix == requestId.substring(at + 1) } ?: return null
        return requestId.substring(0, at) to boundary
    }
}
