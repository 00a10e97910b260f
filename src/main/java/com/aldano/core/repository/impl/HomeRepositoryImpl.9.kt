/*
 * Implements HomeRepository on top of the Tuya home, device and scene data sources, with the
 * AppResult-returning calls wrapped in runWithErrorHandling. Saving a location reads the current
 * home, rewrites it with new coordinates and then reloads its detail. Panel hydration makes sure a
 * device is known to the device data source, switching homes and fetching home detail at the same
 * time when the device belongs to another home. Background work runs on a coroutine scope owned by
 * the repository.
 */
package com.aldano.core.repository.impl

import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

/**
 * The default scope uses a SupervisorJob on Dispatchers.IO, so a failing launched job does not
 * cancel the others.
 */
class HomeRepositoryImpl(
    private val sessionEventBus: SessionEventBus,
    private val networkManager: NetworkManager,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val hejhomeDataSource: HejhomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val performanceTracer: PerformanceTracer,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : HomeRepository {

    /**
     * Conflated, so any number of sends before a receive collapse into one pending signal.
     */
    private val refreshChannel = Channel<Unit>(capacity = Channel.CONFLATED)

    // Per-device mutexes
    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()

    override suspend fun saveCurrentHomeLocation(
        lat: Double,
        lon: Double,
        geoName: String,
    ) {
        val homeId = getCurrentHomeId().first()
        // A non-positive id is treated as no selected home, and the call returns silently. It also
        // returns if that home is missing from homesFlow.
        if (homeId <= 0L) return
        val home = homesFlow.first().find { it.id == homeId } ?: return
        // The existing name is passed back unchanged, so only the location fields change.
        tuyaHomeDataSource.updateHome(
            homeId = homeId,
            name = home.name,
            lon = lon,
            lat = lat,
            geoName = geoName,
        )

        // Reloads after the update so cached detail shows the new coordinates.
        loadHomeDetail(homeId)
    }

    private suspend fun hydrateDeviceForPanel(devId: String) {
        val shortDevId = devId.take(8)
        val deviceHomeId = getDeviceTimestamp(devId)
        // Example: device in home 5 while home 3 is current gives true. If the device is in home
        // 3, or has no home, it gives false.
        val needsHomeSwitch = deviceHomeId != null && deviceHomeId != currentHomeId.value

        Timber.i("[Alarm][Confirm] ensurePanelReady dev=$shortDevId homeId=$deviceHomeId crossHome=$needsHomeSwitch")

        var homeDetailReady = false

        if (deviceHomeId != null && deviceHomeId != currentHomeId.value) {
            val homeNamesById = homeNamesForAlarm()
            val deviceHomeName = homeNamesById[deviceHomeId].orEmpty()
            val homeDetailDeferred = prefetchHomeDetail(deviceHomeId)
            // The switch runs while the prefetch is in flight rather than after it.
            val switchJob = coroutineScope.launch {
                switchHome(deviceHomeId, deviceHomeName)
            }
            // A detached watcher that only logs prefetch timing or failure, so this method does
            // not block on logging.
            coroutineScope.launch {
                val start = System.currentTimeMillis()
                runCatching { homeDetailDeferred.await() }
                    .onSuccess {
                        Timber.i(
                            "[Alarm][perf] home detail ready. homeId=%s elapsedMs=%d",
                            deviceHomeId,
                            System.currentTimeMillis() - start,
                        )
                    }
                    .onFailure { Timber.w(it, "[Alarm][Confirm] home detail prefetch failed. homeId=%s", deviceHomeId) }
                switchJob.join()
            }
            val homeDetailResult = runCatching { homeDetailDeferred.await() }
            homeDetailResult.onFailure { Timber.w(it, "[Alarm][Confirm] home detail failed. homeId=$deviceHomeId") }
            // Stays false when the cross-home branch is skipped, which sends a same-home device on
            // to the sync wait below.
            homeDetailReady = homeDetailResult.isSuccess
            // Waits for the switch before checking the device, so the check runs after the switch
            // finishes.
            switchJob.join()
        }

        if (tuyaDeviceDataSource.hasDevice(devId)) return

        if (deviceHomeId == null) {
            val homeNamesById = homeNamesForAlarm()
            resolveAlarmTarget(devId, homeNamesById)
            return
        }

        // A successful detail load that still lacks the device is taken as final, so no more
        // fetches follow.
        if (homeDetailReady) return

        // Waits with a predicate on the device, then checks again, because the wait may end
        // without it appearing.
        awaitHomeDetailSync(deviceHomeId) { tuyaDeviceDataSource.hasDevice(devId) }
        if (tuyaDeviceDataSource.hasDevice(devId)) return

        // Last resort. A failure is only logged, so the method never throws here.
        runCatching { tuyaHomeDataSource.getHomeDetail(deviceHomeId) }
            .onFailure { Timber.w(it, "[Alarm][Confirm] getHomeDetail failed. homeId=$deviceHomeId") }
    }


    override suspend fun updateProductOrder(
        homeId: Long,
        roomId: Long,
        orderedItems: List<RoomBizItem>,
    ): AppResult<Unit> {
        return runWithErrorHandling("HomeRepository.updateProductOrder") {
            tuyaHomeDataSource.updateProductOrder(homeId, roomId, orderedItems)
        }
    }

    override suspend fun refreshBySwipe(): AppResult<Unit> {
        return runWithErrorHandling("HomeRepository.refreshBySwipe") {
            // Tracing sits inside the error wrapper, so the timed block is the refresh itself.
            performanceTracer.track("kpi_home_data_load") {
                refreshHomeData()
            }
        }
    }

    companion object

}
