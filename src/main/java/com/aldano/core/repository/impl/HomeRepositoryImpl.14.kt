/*
 * Refreshes one home in the local store from the Tuya SDK. The path is the home detail, then its
 * scenes, then the cached home for its sortIndex and device lists, then one delayed retry if
 * devices seem to have gone missing, then hidden flags for devices and groups. The result is
 * upserted locally and its device ids are handed to the public-cloud sync, after which switches
 * load and the weather cache refreshes. The caller's onDetailLoaded callback fires as soon as the
 * detail arrives, before scenes are queried.
 */
package com.aldano.core.repository.impl

import android.content.Context
import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.instance.TuyaSettingInstance
import com.aldano.tuya.mapper.toHomeBean
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.smart.home.sdk.bean.HomeBean
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class HomeRepositoryImpl @Inject constructor(
    private val context: Context,
    private val homeDataSource: HomeDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val hejhomeDataSource: HejhomeDataSource,
    private val tuyaSettingInstance: TuyaSettingInstance,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val performanceTracer: PerformanceTracer,
    private val errorCatcher: ErrorCatcher,
    private val networkManager: NetworkManager,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
) : HomeRepository {

    /**
     * Volatile so that a signal set on one thread is seen by the others without locking.
     */
    @Volatile
    private var readySignal: CompletableDeferred<Unit>? = null

    /**
     * A conflated channel keeps only the newest unsent Unit, so repeated sends collapse into one.
     */
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * Thread-safe map of jobs keyed by string.
     */
    private val activeJobs = ConcurrentHashMap<String, Job>()
    private val mutex = Mutex()
    /**
     * One mutex per string key, held in a thread-safe map.
     */
    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()

    private suspend fun syncHomeDetails(
        homeId: Long,
        deferred: Deferred<HomeBean>,
        onDetailLoaded: () -> Unit,
    ) {
        // Everything in this block is timed under the scene-load trace; the weather refresh below
        // falls outside it.
        performanceTracer.measureSuspend("kpi_scene_data_load") {
            val homeDetail = fetchHomeDetailAsync(homeId, deferred)

            // Fires before scenes are loaded, so callers can react to the detail alone.
            onDetailLoaded()

            val sceneBeanList = tuyaSceneDataSource.getScenes(homeId)

            // Find existing home to preserve sortIndex
            val existingHomes = homesFlow.first()
            val existingHome = existingHomes.find { it.id == homeId }
            // Keeps the cached order, so a home cached with sortIndex 3 stays at 3; a home not yet
            // cached gets 0.
            val sortIndex = existingHome?.sortIndex ?: 0

            var initialHomeBean = homeDetail.toHomeBean(sceneBeanList, sortIndex)

            // Home detail may come back without devices the cache still has; retry once
            val cacheLostAllDevices = initialHomeBean.devices.isEmpty() &&
                existingHome != null && existingHome.devices.isNotEmpty()
            val cacheLostSomeDevices = hasLostDevices(initialHomeBean, existingHome)

            // Only one retry is made; if it also comes back short, the merged result is stored
            // anyway.
            if (cacheLostAllDevices || cacheLostSomeDevices) {
                Timber.w("home detail returned devices=${initialHomeBean.devices.size} shared=${initialHomeBean.sharedDevices.size} " +
                    "while cache has ${existingHome?.devices?.size} / ${existingHome?.sharedDevices?.size}, retrying. homeId=$homeId")

                // Waits one second before asking the SDK again.
                delay(1000L)

                val retryHomeDetail = tuyaHomeDataSource.getHome(homeId)
                val retryHomeBean = retryHomeDetail.toHomeBean(sceneBeanList, sortIndex)
                // The flag tells the merge whether the first response came back with no devices at
                // all, as opposed to only some missing.
                initialHomeBean = mergeRetriedDevices(initialHomeBean, retryHomeBean, cacheLostAllDevices)

                Timber.w("home detail retry result: devices=${initialHomeBean.devices.size} " +
                    "shared=${initialHomeBean.sharedDevices.size}, homeId=$homeId")
            }

            // Merge hidden status from SDK into converted home bean
            val homeBean = try {
                // The pair is destructured as hidden device ids first and hidden group ids second.
                val (hiddenDeviceIds: List<String>, hiddenGroupIds: List<String>) =
                    tuyaDeviceDataSource.getHomeDeviceAndGroupIds(homeId)

                val hiddenDeviceIdSet = hiddenDeviceIds.toSet()
                // Group ids arrive as strings: "12" becomes 12L, and a non-numeric id is dropped.
                val hiddenGroupIdSet = hiddenGroupIds.mapNotNull { it.toLongOrNull() }.toSet()

                // Every hidden flag is overwritten, not just set: an item whose id is absent from
                // the set becomes visible.
                initialHomeBean.copy(
                    devices = initialHomeBean.devices.map { it.copy(hidden = it.id in hiddenDeviceIdSet) },
                    sharedDevices = initialHomeBean.sharedDevices.map { it.copy(hidden = it.id in hiddenDeviceIdSet) },
                    groups = initialHomeBean.groups.map { it.copy(hidden = it.id in hiddenGroupIdSet) },
                    sharedGroups = initialHomeBean.sharedGroups.map { it.copy(hidden = it.id in hiddenGroupIdSet) },
                )
            } catch (e: Exception) {
                // On any failure the bean keeps the hidden flags it came with from the mapping.
                Timber.e(e, "Failed to query hidden device/group list, skipping hidden status")
                initialHomeBean
            }

            homeDataSource.upsert(homeBean)
            // Owned and shared device ids are reported together as one list.
            publicCloudDeviceListSync.onDevicesSeen(
                homeBean.devices.map { it.id } + homeBean.sharedDevices.map { it.id }
            )

            loadHomeSwitchesAsync(homeId)
        }

        // Runs after the trace ends, once the home has been stored.
        refreshWeatherCache()
    }

}
