/*
 * Owns one trace file and deletes it on clear, with the instance lock serializing clears.
 */
package com.aldano.tuya.geofence

import java.io.File

/**
 * Geofence diagnostic trace backed by [file].
 */
class GeofenceTraceLog internal constructor(
    val file: File,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    @Synchronized
    fun clear() {
        file.delete()
    }

    companion object
}
