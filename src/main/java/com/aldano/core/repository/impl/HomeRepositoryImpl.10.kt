/*
 * Implements HomeRepository by passing device and scene edits to the Tuya data sources, each run
 * through runWithErrorHandling under a label so that the caller gets an AppResult. Dashboard data
 * is held in dashboardState, and while the job from launchSessionScopedListeners runs, each saved
 * dashboard sends a broadcast limited to this package. executeQuickRecipeWithDialog runs a scene
 * and then builds dialog data from the scene detail, a snapshot of homesFlow and localized
 * strings. prefetchHomeDetail starts home fetches in externalScope and records them, under lock,
 * in pendingHomeSyncs and prefetchedHomeDetails.
 */
package com.aldano.core.repository.impl

import android.content.Context
import android.content.Intent
import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.designsystem.R
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HQuickRecipeDialogData
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.cache.WeatherCacheStore
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.instance.TuyaSettingInstance
import com.aldano.tuya.mapper.QuickRecipeStrings
import com.aldano.tuya.mapper.toQuickRecipeDialogItems
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.smart.home.sdk.bean.HomeBean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class HomeRepositoryImpl(
    private val context: Context,
    private val homeDataSource: HomeDataSource,
    private val hejhomeDataSource: HejhomeDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSettingInstance: TuyaSettingInstance,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val errorCatcher: ErrorCatcher,
    private val networkManager: NetworkManager,
    private val accountRepository: AccountRepository,
    private val performanceTracer: PerformanceTracer,
    private val weatherCacheStore: WeatherCacheStore,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
    private val externalScope: CoroutineScope,
) : HomeRepository {

    /**
     * The returned job is the only handle to stop the collection. refreshWeatherCache does not
     * suspend, so every value that dashboardState emits ends in exactly one broadcast.
     */
    fun launchSessionScopedListeners(): Job =
        externalScope.launch {
            dashboardState.collectLatest {
                refreshWeatherCache()
            }
        }

    override suspend fun executeQuickRecipeWithDialog(homeId: Long, sceneId: String): HQuickRecipeDialogData? {
        // Only the first value of homesFlow is read, so home is a snapshot. An unknown homeId
        // leaves it null, and every list taken from it below becomes empty.
        val home = homesFlow.first().firstOrNull { it.homeId == homeId }
        // If the live query throws, the code falls back to the snapshot's actionDevices plus
        // actionGroups, or to an empty list when no home matched.
        val actions = try {
            tuyaSceneDataSource.getSceneActionDevices(homeId)
        } catch (e: Exception) {
            Timber.e(e, "씬 액션 기기 목록 조회 실패, homeId=$homeId")
            home?.let { it.actionDevices + it.actionGroups } ?: emptyList()
        }
        val allDevices = home?.let { it.devices + it.groups } ?: emptyList()
        // The scene runs before its detail is fetched, so a null detail returns null after the
        // scene has already executed.
        tuyaSceneDataSource.executeScene(homeId, sceneId)
        val scene = tuyaSceneDataSource.getSceneDetail(homeId, sceneId) ?: return null
        val rooms = home?.rooms ?: emptyList()
        return HQuickRecipeDialogData(
            scene.name ?: "",
            scene.toQuickRecipeDialogItems(
                actions,
                allDevices,
                QuickRecipeStrings(
                    context.getString(R.string.i1),
                    context.getString(R.string.g5),
                    context.getString(R.string.f5),
                    context.getString(R.string.N3),
                    context.getString(R.string.P3),
                    context.getString(R.string.O3),
                ),
                rooms,
            )
        )
    }

    /**
     * Uses the first item whose type is "temp". For example, a value of " 23.5 " with unit "°C"
     * gives "23.5°C". A value that does not parse as a double, such as "--", gives null, as does
     * no match.
     */
    fun formatHomeIds(items: List<HDashBoardBean>): String? {
        val humid = items.firstOrNull { it.type == "temp" } ?: return null
        val value = humid.value.trim()
        if (value.toDoubleOrNull() == null) return null
        return value + humid.unit
    }

    /**
     * Like hideDevices, deleteDevices and updateSceneOrder, this only forwards to the Tuya source.
     * Exceptions become a failed AppResult tagged with the given label.
     */
    override suspend fun showDevices(
        homeId: Long,
        deviceIds: List<String>,
    ): AppResult<Unit> = runWithErrorHandling("HomeRepository.showDevices") {
        tuyaDeviceDataSource.showDevices(homeId, deviceIds)
    }

    fun emitHomeChanged() {
        // trySend never suspends. If refreshChannel is full or closed, the signal is dropped and
        // its result is ignored.
        refreshChannel.trySend(Unit)
    }

    override suspend fun deleteDevices(
        homeId: Long,
        deviceIds: List<String>,
    ): AppResult<Unit> = runWithErrorHandling("HomeRepository.deleteDevices") {
        tuyaDeviceDataSource.deleteDevices(homeId, deviceIds)
    }

    fun refreshWeatherCache() {
        // setPackage limits delivery to receivers inside this app's own package.
        val intent = Intent("com.aldano.widget.ACTION_HOME_CHANGED").apply {
            setPackage(context.packageName)
        }
        context.sendBroadcast(intent)
    }

    override suspend fun reloadDashboard() {
        // When offline, the stored sync flag is left unchanged. Otherwise the Tuya setting is
        // copied into hejhomeDataSource.
        if (!networkManager.isOnline()) return
        val enabled = tuyaSettingInstance.isSyncEnabled()
        hejhomeDataSource.setSyncEnabled(enabled)
    }

    // Replaces the current refresh signal with a fresh one and returns it.
    fun newRefreshSignal(): CompletableDeferred<Unit> =
        CompletableDeferred<Unit>().also { refreshSignal = it }

    override suspend fun hideDevices(
        homeId: Long,
        deviceIds: List<String>,
    ): AppResult<Unit> = runWithErrorHandling("HomeRepository.hideDevices") {
        tuyaDeviceDataSource.hideDevices(homeId, deviceIds)
    }

    fun prefetchHomeDetail(homeId: Long): Deferred<HomeBean> {
        val gate = CompletableDeferred<Unit>()
        // LAZY keeps getHome from running until both maps hold the entries and the completion
        // handler is attached. The start() below then begins the fetch. A failure reaches callers
        // when they await the returned Deferred.
        val detail = externalScope.async(start = CoroutineStart.LAZY) {
            tuyaHomeDataSource.getHome(homeId)
        }
        synchronized(lock) {
            pendingHomeSyncs[homeId] = gate
            prefetchedHomeDetails[homeId] = detail
        }
        // cleanupDetailGate runs on success, failure or cancellation and receives the cause as e.
        // It gets the same gate and detail that were stored, so it can match them against the map
        // entries.
        detail.invokeOnCompletion { e -> cleanupDetailGate(gate, homeId, detail, e) }
        detail.start()
        // pendingHomeSyncs에 먼저 넣은 뒤 invokeOnCompletion을 달아야 한다.
        return detail
    }

    override suspend fun updateSceneOrder(
        homeId: Long,
        orderedSceneIds: List<String>,
    ): AppResult<Unit> = runWithErrorHandling("HomeRepository.updateSceneOrder") {
        tuyaSceneDataSource.updateSceneOrder(homeId, orderedSceneIds)
    }

    override fun saveDashboard(dashBoard: List<HDashBoardBean>) {
        // Each assignment is what the collector in launchSessionScopedListeners reacts to.
        dashboardState.value = dashBoard
    }

    /**
     * Records switch DPs that already report the requested power and returns true when a
     * recorded DP reports the opposite state. Unparsable DP strings yield false.
     */
    fun hasRevertedSwitch(pending: PendingPowerTarget, switchDpIds: Set<String>, dpStr: String): Boolean =
        runCatching {
            // Here is a worked case with power=true, switchDpIds {"1","2"} and dpStr
            // {"1":true,"2":false}. DP "1" is added to pendingDeviceIds. DP "2" counts as reverted
            // only if an earlier call already added it.
            val json = JSONObject(dpStr)
            var reverted = false
            for (dpId in switchDpIds) {
                val value = json.opt(dpId)
                // opt returns null for an absent DP, and a string such as "true" never equals a
                // Boolean. Either case matches neither branch.
                if (value == pending.power) {
                    pending.pendingDeviceIds.add(dpId)
                    continue
                }
                // The loop does not stop at the first revert, so later DPs that match are still
                // recorded.
                if (value == !pending.power && pending.pendingDeviceIds.contains(dpId)) {
                    reverted = true
                }
            }
            reverted
        }.getOrDefault(false)

}
