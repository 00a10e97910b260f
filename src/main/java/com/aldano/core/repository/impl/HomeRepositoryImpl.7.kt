/*
 * Keeps home-level state in step with home events and answers device and room queries by
 * delegating to local and Tuya data sources. Event handlers refresh the home list first and only
 * then decide whether to reload home defaults; they log and swallow exceptions, so callers never
 * see failures. A home-id flow, a counter state and an invitation event stream are held as fields
 * shared across calls. Alarm panel checks depend on clearing, awaiting and then querying the
 * device, in that order.
 */
package com.aldano.core.repository.impl

import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.error.AppResult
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
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import timber.log.Timber

@Singleton
class HomeRepositoryImpl @Inject constructor(
    private val hejhomeDataSource: HejhomeDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val networkManager: NetworkManager,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val homeDataSource: HomeDataSource,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val performanceTracer: PerformanceTracer,
) : HomeRepository {

    /**
     * Seeded with an empty list as a state flow, so first() returns the current list at once
     * instead of suspending.
     */
    private val homesFlow: SharedFlow<List<HHomeBean>> = MutableStateFlow(emptyList())

    private val homeIdFlow: Flow<Long> = hejhomeDataSource.observeHomeId()

    private val countState = MutableStateFlow(0)

    private val invitationEvents = MutableSharedFlow<HomeInvitationEvent>()

    suspend fun handleHomeInfoChanged(homeId: Long) {
        Timber.d("handleHomeInfoChanged: $homeId")
        try {
            fetchHomeList()
            // A missing current home id becomes 0L; the list refresh has already run, and the
            // reload below happens only when the ids match.
            val currentId = hejhomeDataSource.getCurrentHomeId().first() ?: 0L
            if (homeId != currentId) return
            reloadHomeDefault(homeId)
        } catch (e: Exception) {
            Timber.e(e, "handleHomeInfoChanged failed for homeId: $homeId")
        }
    }

    override fun observeLatestHomeId(): Flow<Long> = homeIdFlow

    suspend fun handleHomeInvited(homeId: Long, homeName: String) {
        // Emitted before the refresh, so a failed fetch does not stop the event from being sent.
        invitationEvents.tryEmit(HomeInvitationEvent(homeId, homeName))
        try {
            fetchHomeList()
        } catch (e: Exception) {
            Timber.e(e, "handleHomeInvited syncHomeList failed, homeId=$homeId")
        }
    }

    override fun clearHomeCache() {
        // Incrementing rather than assigning gives a new value on every call, since a StateFlow
        // ignores writes equal to its current value.
        countState.update { it + 1 }
    }

    suspend fun handleHomeRemoved(homeId: Long) {
        Timber.d("handleHomeRemoved: $homeId")
        try {
            val newCount = countNewHomes(fetchHomeList())
            // A count of zero or less stops here; for example, if countNewHomes returns 0, no
            // reload happens.
            if (newCount <= 0L) return
            reloadHomeDefault(newCount)
        } catch (e: Exception) {
            Timber.e(e, "handleHomeRemoved failed for homeId: $homeId")
        }
    }

    override suspend fun ensureAlarmPanelReady(devId: String): Boolean {
        // State is cleared, then the panel is awaited, and only then is activity read, so the
        // result reflects the device after the wait.
        clearDeviceState(devId)
        awaitDevicePanelReady(devId)
        return tuyaDeviceDataSource.isDeviceActive(devId).also { active ->
            if (!active) {
                // Only the first eight characters of the device id go into the log.
                Timber.i("[Alarm][Confirm] device not found in any home dev=${devId.take(8)}")
            }
        }
    }

    suspend fun hasAnyDeviceInHome(homeId: Long, deviceIds: List<String>): Boolean {
        // An unknown home gives false; otherwise true if any requested id appears in the home's
        // own or shared device list, and an empty deviceIds gives false.
        val home = homesFlow.first().find { it.homeId == homeId } ?: return false
        return deviceIds.any { devId ->
            home.deviceList.any { it.devId == devId } ||
                home.sharedDeviceList.any { it.devId == devId }
        }
    }

    override suspend fun moveProductsToRoom(
        homeId: Long,
        targetRoomId: Long,
        deviceIds: List<String>,
        groupIds: List<Long>,
    ): AppResult<Unit> = runWithErrorHandling("HomeRepository.moveProductsToRoom") {
        hejhomeDataSource.moveProductsToRoom(homeId, targetRoomId, deviceIds, groupIds)
        // Unit makes the block's result match AppResult<Unit> whatever the data source call
        // returns.
        Unit
    }
}
