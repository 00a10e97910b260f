/*
 * Serves home data to the app by combining the Tuya SDK data sources with local Room and
 * preference stores. The SDK's home list is mapped to UI beans and held as shared state, and the
 * current home id and dashboard tab index are exposed as flows. Event-driven refreshes check
 * connectivity first, reload home details or scenes, and then announce the refreshed home id on an
 * internal event stream. Writes such as sort order, grid mode, tab index and dashboard removals go
 * straight to the preference store.
 */
package com.aldano.core.repository.impl

import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.instance.TuyaSettingInstance
import com.calverex.smart.home.sdk.bean.HomeBean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

internal class HomeRepositoryImpl(
    private val hejhomeDataSource: HejhomeDataSource,
    private val homeDataSource: HomeDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val performanceTracer: PerformanceTracer,
    private val tuyaSettingInstance: TuyaSettingInstance,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val errorCatcher: ErrorCatcher,
    private val sessionEventBus: SessionEventBus,
    private val networkManager: NetworkManager,
    private val deletedSceneRegistry: DeletedSceneRegistry,
) : HomeRepository {

    @Volatile
    private var readySignal: CompletableDeferred<Unit>? = null
    /**
     * A conflated channel keeps at most one pending signal, so several sends before a receive
     * collapse into a single one.
     */
    private val refreshChannel = Channel<Unit>(capacity = Channel.CONFLATED)

    /**
     * Stays in appScope once first collected (Lazily), and starts as an empty list, so a read made
     * before the SDK's first emission sees no homes.
     */
    private val homesFlow: SharedFlow<List<HHomeBean>> = tuyaHomeDataSource.observeMyHomeList()
            .map { homes -> homes.map { it.toUi() } }
            .catch { throwable ->
                Timber.e(throwable, "Error while populating homes flow")
                // After catch emits, the upstream has ended, so the state keeps this empty list
                // from then on.
                emit(emptyList())
            }
            .stateIn(appScope, SharingStarted.Lazily, emptyList())

    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends; if two ids arrive before
     * a collector takes one, only the newer survives, and with no subscribers the id is simply
     * lost.
     */
    private val homeIdEvents = MutableSharedFlow<Long>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * 0 means no home is selected; refreshIfSdkDroppedDevices skips any id that is not positive.
     */
    private val currentHomeIdState = MutableStateFlow(0L)
    private val currentHomeIdFlow: Flow<Long> = currentHomeIdState

    /**
     * A cold flow, so each collector runs its own collection of the stored index.
     */
    private val tabIndexFlow: Flow<Int> = flow {
        hejhomeDataSource.observeTabIndex().collect { storedIndex ->
            val deviceCount = hejhomeDataSource.getCurrentHomeId().flatMapLatest { homeId ->
                if (homeId <= 0L) flowOf(0) else homeDataSource.getDeviceCount(homeId)
            }.first()
            // Tab 1 is swapped for 0 when the current home has no devices; for example, stored 1
            // with home 7 at 0 devices emits 0, while stored 2 emits 2. A home id of 0 or less
            // counts as 0 devices.
            emit(if (storedIndex == 1 && deviceCount == 0) 0 else storedIndex)
        }
    }

    override suspend fun updateCurrentHome(homeId: Long, homeName: String): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.updateCurrentHome") {
            updateHomeNameAsync(homeId, homeName)
        }

    override fun observeTabIndex(): Flow<Int> = tabIndexFlow

    override suspend fun controlGroup(groupId: Long, dpRequest: DPRequest): AppResult<Unit> =
        runWithErrorHandling("device.control.publishDpsGroup", DEVICE_DP_SEND_INVALID_ERROR) {
            tuyaDeviceDataSource.controlGroup(groupId, dpRequest)
        }

    suspend fun refreshHomeDetailsOnEvent(homeId: Long, prefetched: Deferred<HomeBean>?) {
        if (!networkManager.isOnline()) {
            Timber.d("auto refresh skipped, network offline. homeId=$homeId")
            return
        }
        runWithErrorHandling("HomeRepository.refreshHomeDetailsOnEvent") {
            loadHomeDetail(homeId, prefetched)
        }
        // The result of runWithErrorHandling is discarded, so the id is announced whatever the
        // load returned; only the offline path skips it.
        homeIdEvents.tryEmit(homeId)
    }

    override suspend fun setSortOrder(order: Int) {
        hejhomeDataSource.setSortOrder(order)
    }

    override suspend fun setGridMode(isGrid: Boolean) {
        hejhomeDataSource.setGridMode(isGrid)
    }

    // Reloads the current home when devices listed in the cached home are missing from the SDK.
    suspend fun refreshIfSdkDroppedDevices() {
        val homeId = currentHomeIdState.value.takeIf { it > 0L } ?: return
        // Reads the cached UI list rather than the SDK, so an unpopulated list or an unknown id
        // ends the check.
        val home = homesFlow.first().firstOrNull { it.homeId == homeId } ?: return
        // Each cached device is looked up through the SDK's getDeviceBean.
        val dropped = findDroppedDevices(home, tuyaDeviceDataSource::getDeviceBean)
        if (dropped.isEmpty()) return
        Timber.i("foreground: SDK dropped ${dropped.size} device(s) while in background, refreshing. homeId=$homeId")
        reloadHome(homeId)
    }

    override fun getCurrentHomeId(): Flow<Long> = currentHomeIdFlow

    override suspend fun setTabIndex(value: Int) {
        hejhomeDataSource.setTabIndex(value)
    }

    suspend fun refreshScenesOnly(homeId: Long) {
        if (!networkManager.isOnline()) {
            Timber.d("scene refresh skipped, network offline. homeId=$homeId")
            return
        }
        // Scenes are replaced before the weather cache is refreshed, so if the fetch or the
        // replace throws, the weather refresh is skipped and only a log line records it.
        runCatching {
            val scenes = tuyaSceneDataSource.getScenes(homeId)
            homeDataSource.replaceScenes(homeId, scenes)
            refreshWeatherCache()
        }.onFailure { Timber.e(it, "scene list refresh failed, homeId=$homeId") }
    }

    override fun observeSelectedDevices(homeId: Long): Flow<Set<String>> =
        hejhomeDataSource.observeSelectedDevices(homeId)

    suspend fun registerDevice(homeId: Long, deviceIds: List<String>, groupIds: List<Long>) {
        coroutineScope {
            homeDataSource.registerDevices(homeId, deviceIds, groupIds)
        }
    }

    override suspend fun removeDashboardItem(homeId: Long, itemId: String) {
        hejhomeDataSource.removeDashboardItem(homeId, itemId)
    }

    companion object {
        /**
         * One shared error value is reused for every failed group control.
         */
        private val DEVICE_DP_SEND_INVALID_ERROR = AppError.DeviceError(AppError.Device.DpSendInvalid)
    }
}
