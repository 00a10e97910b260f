/*
 * Coordinates the startup load of the user's homes from a local current-home id, an observed home
 * list and a remote fetch. warmUpStartup launches a background refresh early and stores it as
 * pendingOperation. refreshForStartup later either awaits that operation or runs a new one in the
 * caller's coroutine. Both paths wrap the work between renewRefreshDeferred and releaseGate. The
 * monitor lock keeps pendingOperation and lastSyncId consistent between the two paths, and the
 * remaining calls pass through to data sources, with Tuya failures turned into AppResult by
 * tuyaCatching.
 */
package com.aldano.core.repository.impl

import android.os.SystemClock
import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.HomeInvitationEvent
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.error.TuyaErrorConverter
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.calverex.smart.home.sdk.bean.HomeBean
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex

class HomeRepositoryImpl(
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val hejhomeDataSource: HejhomeDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val homeDataSource: HomeDataSource,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val networkManager: NetworkManager,
    private val performanceTracer: PerformanceTracer,
    private val coroutineScope: CoroutineScope,
    private val errorCatcher: ErrorCatcher,
) : HomeRepository {

    private companion object {
        /**
         * Reuse window for refreshForStartup: a warm-up launched at elapsed time 100,000 ms is
         * still reused at 125,000 ms (difference 25,000 ≤ 30,000) even if it has finished, but not
         * at 131,000 ms.
         */
        const val DASHBOARD_QUERY_DEBOUNCE_WINDOW_MS = 30_000L
    }

    @Volatile
    private var readySignal: CompletableDeferred<Unit>? = null

    // Set when the startup home sync fails
    @Volatile
    private var refreshing = false

    /**
     * Latest background startup refresh; it is read and written only while holding monitor.
     */
    private var pendingOperation: Deferred<AppResult<Unit>>? = null

    /**
     * Elapsed-realtime timestamp in milliseconds of when that refresh was launched, not a counter;
     * it is also guarded by monitor.
     */
    private var lastSyncId = 0L

    private val monitor = Any()

    /**
     * Conflated, so sending never suspends and only one pending signal is kept, which collapses a
     * burst of refresh requests into one.
     */
    private val refreshChannel: Channel<Unit> = Channel(Channel.CONFLATED)

    private val deviceJobs = ConcurrentHashMap<String, Job>()

    private val pendingPowerTargets = ConcurrentHashMap<String, PendingPowerTarget>()

    private val syncMutex = Mutex()

    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()

    private val homesSharedFlow: SharedFlow<List<HHomeBean>>

    private val homesFlow: Flow<List<HHomeBean>>

    private val invitationEvents: Flow<HomeInvitationEvent>

    private val isInitialized: StateFlow<Boolean>

    /**
     * Picks which home to load. A positive stored home id that is found among the observed homes
     * is loaded directly; otherwise the list is fetched remotely and countNewHomes chooses the
     * target id. Cancellation is rethrown before the general catch, so a cancelled sync does not
     * set refreshing.
     */
    private suspend fun syncStartupHomes(onDetailLoaded: () -> Unit) {
        try {
            // A missing id becomes 0, which fails the positive check and forces the remote path.
            val homeId = hejhomeDataSource.getCurrentHomeId().first() ?: 0L
            val cached = if (homeId > 0L) {
                // Suspends until homesSharedFlow emits its first list.
                homesSharedFlow.first().firstOrNull { it.homeId == homeId }
            } else {
                null
            }
            // Reuse the cached home unless its status is 1 or 3
            if (cached != null && cached.homeStatus != 1 && cached.homeStatus != 3) {
                loadHomeDetail(homeId, onDetailLoaded = onDetailLoaded)
                return
            }
            val remoteHomes = fetchHomesFromRemote()
            val targetHomeId = countNewHomes(remoteHomes)
            loadHomeDetail(targetHomeId, onDetailLoaded = onDetailLoaded)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            refreshing = true
            throw e
        }
    }

    override suspend fun hideGroups(homeId: Long, groupIds: List<Long>): AppResult<Unit> =
        tuyaCatching("HomeRepository.hideGroups") {
            homeDataSource.hideGroups(homeId, groupIds)
        }

    override fun observeHomes(): Flow<List<HHomeBean>> = homesFlow

    override fun observeLoading(): StateFlow<Boolean> = isInitialized

    /**
     * Copies the SDK home's identity, role, status and location; the three positional lists and
     * scenes start empty.
     */
    private fun HomeBean.toHHomeBean(homeOrder: Int): HHomeBean =
        HHomeBean(
            homeId,
            name,
            isAdmin,
            inviteName,
            homeStatus,
            role,
            emptyList(),
            emptyList(),
            emptyList(),
            scenes = emptyList(),
            lon = lon,
            lat = lat,
            homeOrder = homeOrder,
        )

    override fun warmUpStartup() {
        synchronized(monitor) {
            // Returns early while an earlier warm-up is still running, so repeated calls during
            // that time launch nothing new.
            if (pendingOperation?.isActive == true) return
            lastSyncId = SystemClock.elapsedRealtime()
            val deferred = renewRefreshDeferred()

            // invokeOnCompletion releases the gate however the async ends, including on failure or
            // cancellation.
            pendingOperation = coroutineScope.async { awaitGateAsync(deferred) }
                .also { d -> d.invokeOnCompletion { releaseGate(deferred) } }
        }
        // Runs outside the lock, and also when the refresh launch was skipped.
        warmUpWeather()
    }

    private suspend fun <T> tuyaCatching(
        context: String,
        unknownFallback: AppError? = null,
        block: suspend () -> T,
    ): AppResult<T> =
        errorCatcher.catching(context, TuyaErrorConverter::convert, unknownFallback, block)

    override suspend fun refreshForStartup(): AppResult<Unit> {
        val existing = synchronized(monitor) {
            // Takes and clears the pending operation in one locked step, so only one caller can
            // reuse it and a later caller starts its own refresh.
            pendingOperation.also { pendingOperation = null }?.takeIf { op ->
                op.isActive || (SystemClock.elapsedRealtime() - lastSyncId) <= DASHBOARD_QUERY_DEBOUNCE_WINDOW_MS
            }
        }

        if (existing != null) {
            return existing.await()
        }

        // With no reusable warm-up, a refresh runs in this coroutine, and finally releases its
        // gate even on failure or cancellation.
        val newGate = renewRefreshDeferred()
        return try {
            awaitGate(newGate)
        } finally {
            releaseGate(newGate)
        }
    }

    /**
     * Returns the data source's cached online state unchanged, including null.
     */
    override fun isDeviceReady(devId: String): Boolean? =
        tuyaDeviceDataSource.isDeviceOnlineCached(devId)
}
