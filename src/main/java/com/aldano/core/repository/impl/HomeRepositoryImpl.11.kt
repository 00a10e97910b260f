package com.aldano.core.repository.impl

import android.content.Context
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.calverex.smart.home.sdk.bean.HomeBean
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class HomeRepositoryImpl(
    private val hejhomeDataSource: HejhomeDataSource,
    private val homeDataSource: HomeDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val networkManager: NetworkManager,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val context: Context,
) : HomeRepository {

    // Conflated: only the latest pending event is kept.
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * One Mutex per device id, kept in a concurrent map so coroutines on different threads look up
     * the same lock for the same device.
     */
    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()

    /**
     * Carries home ids to collectors; recoverHomeSyncOnReconnect pushes the current id here after
     * retrying the load.
     */
    private val homeIdEvents = MutableSharedFlow<Long>()

    /**
     * Starts at 0L; refreshHomeDetailsInternal compares against it to decide whether a sync
     * concerns the current home.
     */
    private val currentHomeId = MutableStateFlow(0L)

    // Set when syncing the current home failed, cleared after a successful sync.
    @Volatile
    private var refreshing: Boolean = false


    /**
     * Typed as read-only StateFlow, so callers of observeEditMode can observe but never change it;
     * in this class it stays false.
     */
    private val gridViewEnabled: StateFlow<Boolean> = MutableStateFlow(false)

    /**
     * A device counts as known exactly when a timestamp is found for it.
     */
    override suspend fun isDeviceKnown(devId: String): Boolean =
        getDeviceTimestamp(devId) != null

    /**
     * Nothing is retried while offline, so a later reconnect call can still perform the recovery.
     */
    private suspend fun recoverHomeSyncOnReconnect() {
        if (!networkManager.isOnline()) return
        Timber.i("network restored after failed home sync, retrying. homeId=${currentHomeId.value}")
        // The AppResult of loadHomes is not inspected; the home id below is emitted either way.
        runWithErrorHandling("HomeRepository.recoverHomeSyncOnReconnect") {
            loadHomes()
        }
        homeIdEvents.tryEmit(currentHomeId.value)
    }

    override fun observeEditMode(): StateFlow<Boolean> = gridViewEnabled

    override suspend fun fetchWeatherDetailWithUnits(
        homeId: Long,
        units: Map<String, Any>
    ): List<HDashBoardBean> {
        // Each dashboard entry becomes one HDashBoardBean with its fields copied in order, and the
        // list keeps the data source's order; an empty dashboard gives an empty list.
        return tuyaHomeDataSource.getDashBoard(homeId, units).map { board ->
            HDashBoardBean(
                board.id,
                board.roomName,
                board.name,
                board.unit,
                board.value,
                board.icon,
                board.fieldName,
                board.show
            )
        }
    }

    private suspend fun refreshForStartupInternal(gate: CompletableDeferred<Unit>): AppResult<Unit> {
        return runWithErrorHandling("HomeRepository.refreshForStartup") {

            // The startup load runs inside a trace named kpi_home_data_load, so its duration is
            // recorded as one measurement.
            performanceTracer.trace("kpi_home_data_load") {
                loadStartupData(gate)
            }
        }
    }


    override suspend fun deleteScene(homeId: Long, sceneId: String): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.deleteScene") {
            // The remote delete comes first: if it throws, the local record, the registry and the
            // weather refresh are left untouched.
            tuyaSceneDataSource.deleteScene(homeId, sceneId)

            homeDataSource.deleteSceneRecord(sceneId)
            // Registering the id after removing the local record records the scene as deleted even
            // if later loads still return it.
            deletedSceneRegistry.markDeleted(sceneId)
            refreshWeather()
        }

    /**
     * 홈 상세를 동기화한다. 현재 홈이면 실패 시 [refreshing] 을 true, 성공 시 false 로 둔다.
     */
    private suspend fun refreshHomeDetailsInternal(
        homeId: Long,
        prefetch: Deferred<HomeBean?>,
        onDetailLoaded: () -> Unit,
    ) {
        // Captured before syncing, so a home switch during the sync does not change which branch
        // updates the flag.
        val isCurrentHome = (homeId == currentHomeId.value)
        try {
            syncHomeDetails(homeId, prefetch, onDetailLoaded)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic handler, so a cancelled sync never marks
            // the home as failed.
            throw e
        } catch (e: Exception) {
            if (isCurrentHome) {
                refreshing = true
            }
            throw e
        }
        // Only the current home's success clears the flag; syncs of other homes leave it as it
        // was.
        if (isCurrentHome) {
            try {
                refreshing = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                refreshing = true
                throw e
            }
        }
    }

}
