/*
 * Gathers home, device and scene data from the Tuya data sources and the local sources, and
 * publishes home-invitation events through a shared flow. getOfflineActionDevices collects the
 * entity ids named by a scene and matches them against the latest value of homesFlow.
 * handleHomeAdded fetches a new home's detail and refreshes the home list. It then either emits an
 * invitation event or switches to that home and reloads it. ensureControlReady returns early when
 * the target is already active; otherwise it re-fetches the current home's detail.
 */
package com.aldano.core.repository.impl

import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.HomeInvitationEvent
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

class HomeRepositoryImpl
    @Inject
    constructor(
        private val tuyaDeviceDataSource: TuyaDeviceDataSource,
        private val tuyaHomeDataSource: TuyaHomeDataSource,
        private val tuyaSceneDataSource: TuyaSceneDataSource,
        private val hejhomeDataSource: HejhomeDataSource,
        private val homeDataSource: HomeDataSource,
        private val performanceTracer: PerformanceTracer,
        private val networkManager: NetworkManager,
        private val geofenceOverrideController: GeofenceOverrideController,
        private val deletedSceneRegistry: DeletedSceneRegistry,
    ) : HomeRepository {

        // With replay 0, an event sent while nobody collects is lost and late collectors see
        // nothing earlier. Eight extra slots with DROP_OLDEST mean tryEmit never suspends; a ninth
        // unread event pushes out the oldest.
        private val invitationEvents = MutableSharedFlow<HomeInvitationEvent>(
            replay = 0,
            extraBufferCapacity = 8,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

        @Volatile
        private var readySignal: CompletableDeferred<Unit>? = null

        private val signalChannel: Channel<Unit>

        private val homesFlow: SharedFlow<List<HHomeBean>>

        private val homeIdFlow: Flow<Long>

        private val homeListFlow: Flow<List<HHomeBean>>

        private val pendingPowerTargets = ConcurrentHashMap<String, PendingPowerTarget>()

    override suspend fun getOfflineActionDevices(homeId: Long, sceneId: String): List<HDeviceBean> {
        val homeScene = tuyaSceneDataSource.getScene(homeId, sceneId) ?: return emptyList()
        // conditions 와 actions 양쪽에서 entityId 수집
        // conditions: reflection 으로 getEntityId() 조회
        // actions: THEN 타겟 설비
        val involvedEntityIds =
            homeScene.conditions.orEmpty().mapNotNull { cond ->
                try {
                    // Each condition's getEntityId is looked up by reflection as a public method
                    // with no parameters. A missing method, a non-String result or any thrown
                    // error yields null, which mapNotNull drops.
                    val m = cond.javaClass.methods.firstOrNull { it.name == "getEntityId" && it.parameterCount == 0 }
                    m?.invoke(cond) as? String
                } catch (_: Throwable) {
                    null
                }
            }.toSet() +
                (homeScene.actions?.mapNotNull { it.entityId }?.toSet() ?: emptySet())
        // first() suspends until homesFlow has a value. A homeId not in that list gives an empty
        // result, as does a missing scene.
        val home = homesFlow.first().find { it.homeId == homeId } ?: return emptyList()
        // For example, a condition on "a" and an action on "b", with "a" online and "b" offline,
        // return only "b"; ids in both sets count once because they are merged as sets.
        return (home.devices + home.otherDevices)
            .filter { it.id in involvedEntityIds }
            .filterNot { it.isOnline }
    }


    private suspend fun handleHomeAdded(homeId: Long) {
        Timber.d("handleHomeAdded: $homeId")
        try {
            val detail = tuyaHomeDataSource.getHome(homeId)
            // The list is refreshed before the status check, so it is updated on both the
            // invitation path and the switch path.
            fetchHomeList()

            if (detail.homeStatus == 1) {
                // Pending invitation — emit an event instead of switching home.
                invitationEvents.tryEmit(
                    HomeInvitationEvent(homeId, detail.name),
                )
                return
            }

            // The current home is updated before reloadHomeDefault runs for the same id.
            updateCurrentHome(homeId, detail.name)
            reloadHomeDefault(homeId)
        } catch (e: Exception) {
            // Any Exception from fetching, refreshing or switching is only logged, so callers
            // never see the failure.
            Timber.e(e, "handleHomeAdded failed for homeId: $homeId")
        }
    }

    companion object

    internal val deviceMutexes = ConcurrentHashMap<String, Mutex>()

    override suspend fun ensureControlReady(
        devId: String?,
        groupId: Long?,
    ) {
        // 이미 제어 가능한 상태면 바로 종료
        val ready =
            if (groupId != null) {
                // When groupId is given it decides readiness and devId is ignored.
                tuyaDeviceDataSource.isGroupActive(groupId)
            } else {
                // With both ids null the function returns without any lookup.
                devId ?: return
                tuyaDeviceDataSource.isDeviceActive(devId)
            }
        if (ready) {
            return
        }

        // A missing current home id becomes 0, which the next check treats as no home, so nothing
        // is refreshed.
        val currentHomeId = hejhomeDataSource.getCurrentHomeId().first() ?: 0L
        if (currentHomeId <= 0L) return

        // 현재 홈 상세 재조회
        runCatching {
            // A failure here is only logged. The function returns normally either way and does not
            // check readiness again.
            tuyaHomeDataSource.getHome(currentHomeId)
        }.onFailure { e ->
            Timber.w(e, "ensureControlReady, getHomeDetail failed. homeId=$currentHomeId")
        }
    }

}
