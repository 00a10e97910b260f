/*
 * Implements HomeRepository on top of local Hejhome and Room home sources plus Tuya home, scene
 * and device sources, a geofence override controller and a deleted-scene registry, all passed in
 * through the constructor. Two private nested types hold its in-flight state: a pending power
 * target and a weather fetch key.
 */
package com.aldano.core.repository.impl

import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred

class HomeRepositoryImpl(
    private val hejhomeDataSource: HejhomeDataSource,
    private val homeDataSource: HomeDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val deletedSceneRegistry: DeletedSceneRegistry,
) : HomeRepository {

    // Tracks a requested power state, the devices still pending and a completion signal.
    private class PendingPowerTarget(
        val request: DPRequest
    ) {
        /**
         * The cast requires a Boolean request value; any other value, or null, makes construction
         * throw.
         */
        val power: Boolean = request.value as Boolean
        /**
         * A concurrent key set lets device ids be removed from several threads without extra
         * locking.
         */
        val pendingDeviceIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /**
         * Coroutines awaiting this deferred stay suspended until it is completed; it completes
         * only once.
         */
        val completion: CompletableDeferred<Unit> = CompletableDeferred()
    }

    /**
     * As a data class it gets equals and hashCode over all five fields, so a change of any unit
     * gives a different key.
     */
    private data class WeatherFetchKey(
        val homeId: Long,
        val home: HHomeBean?,
        val tempUnit: Int,
        val pressureUnit: Int,
        val windspeedUnit: Int
    )

}
