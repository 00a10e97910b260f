/*
 * Keeps home and scene data in a local Room-backed source and mirrors changes to the Tuya cloud. A
 * scene toggle writes the local copy first, then calls the cloud, and restores the earlier local
 * value if the cloud call throws. Toggles for the same scene id are serialized through a per-id
 * mutex. Each public operation runs inside runWithErrorHandling under a trace label. The home list
 * sync filters the server homes, converts them with their list position and upserts them locally.
 */
package com.aldano.core.repository.impl

import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.error.AppResult
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.cache.WeatherCacheStore
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.instance.TuyaSettingInstance
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.smart.home.sdk.bean.HomeBean
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class HomeRepositoryImpl(
    private val homeDataSource: HomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val performanceTracer: PerformanceTracer,
    private val tuyaSettingInstance: TuyaSettingInstance,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val weatherCacheStore: WeatherCacheStore,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val scope: CoroutineScope,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
) : HomeRepository {

    @Volatile
    private var syncCompletion: CompletableDeferred<Unit>? = null

    override suspend fun setSceneEnabled(sceneId: String, isEnable: Boolean): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.updateSceneEnable") {
            // getOrPut reuses the Mutex stored for this scene id or stores a new one, so two
            // toggles of one scene cannot interleave their read, write and rollback, while
            // different scenes proceed independently.
            val mutex = deviceLocks.getOrPut(sceneId) { Mutex() }
            mutex.withLock {
                // The check is inside the lock, so no local write is made unless the device
                // reports being online; the IOException propagates out of the block.
                if (!networkManager.isOnline()) {
                    throw IOException("scene toggle requires network")
                }
                // Tuya 호출보다 먼저 Room을 update하고, Tuya 실패 시 이전 값으로 롤백한다.
                val previousValue = getHomeListFlow()
                    .first()
                    .asSequence()
                    .flatMap { it.scenes }
                    .firstOrNull { it.id == sceneId }
                    ?.isEnabled
                // 같은 값이면 아무것도 하지 않는다 (no-op toggle).
                if (previousValue == isEnable) return@withLock
                homeDataSource.updateSceneEnable(sceneId, isEnable)
                try {
                    tuyaSceneDataSource.setSceneEnabled(sceneId, isEnable)
                } catch (e: Throwable) {
                    // 실패 시 Room을 이전 값으로 롤백한다.
                    if (previousValue != null) {
                        // Example: the scene is stored as true and the request is false. Room
                        // becomes false, the Tuya call throws, Room is set back to true, and the
                        // error is rethrown. A scene missing from the home list has a null
                        // previous value and is not restored.
                        homeDataSource.updateSceneEnable(sceneId, previousValue)
                    }
                    throw e
                }
            }
        }

    /**
     * 서버 home 목록을 받아 Room 캐시에 적재한다.
     */
    private suspend fun syncHomeList(): List<HomeBean> {
        // homeStatus == 3 인 홈은 제외한다.
        val remoteHomes = ensureRemoteHomeListExists().filter { it.homeStatus != 3 }
        val remoteIds = remoteHomes.map { it.homeId }
        // The index is the position within the filtered server order, so the second kept home is
        // converted with 1.
        val hHomes = remoteHomes.mapIndexed { index, home -> home.toHHomeBean(index) }
        homeDataSource.upsertHomes(hHomes)
        homeDataSource.deleteHomes(remoteIds)
        // Returns the filtered server beans, not the converted local ones.
        return remoteHomes
    }

    override suspend fun removeGroups(
        homeId: Long,
        groupIds: List<Long>
    ): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.dismissGroups") {
            // Only the group ids are handed to dismissGroups, under the dismiss-groups trace
            // label.
            dismissGroups(groupIds)
        }
}
