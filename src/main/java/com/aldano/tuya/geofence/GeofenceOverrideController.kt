/*
 * Contract for registering, syncing and clearing geofences; GeofenceRegisterWorker uses
 * registerNow's Boolean to decide between finishing and retrying.
 */
package com.aldano.tuya.geofence

interface GeofenceOverrideController {
    suspend fun registerNow(
        force: Boolean = false,
        source: String = "unknown",
        reRegister: Boolean = false,
    ): Boolean

    fun sync(source: String = "unknown", force: Boolean = false)
    fun clear()
}
