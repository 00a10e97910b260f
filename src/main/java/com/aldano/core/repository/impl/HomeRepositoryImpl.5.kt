/*
 * Implements the home repository by tying a locally stored current-home id to remote home, scene
 * and device data sources. The remote home list is first made non-empty under a mutex, creating a
 * default home when none exists. A current home is then picked from homes whose status is neither
 * 1 nor 3. Invitation events from the remote source are mapped to the repository's own event type.
 * Home details for a sync come from a prefetched Deferred when possible; otherwise a per-home gate
 * is registered and completed once the fetch ends, whether it succeeds or fails.
 */
package com.aldano.core.repository.impl

import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.error.AppResult
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.HomeInvitationEvent
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaHomeInvitationEvent
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.smart.home.sdk.bean.HomeBean
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class HomeRepositoryImpl(
    private val hejhomeDataSource: HejhomeDataSource,
    private val homeDataSource: HomeDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val sessionEventBus: SessionEventBus,
    private val networkManager: NetworkManager,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
) : HomeRepository {

    /**
     * Held across the read, create and re-read of the remote home list, so concurrent callers
     * cannot both see an empty list and each create a default home.
     */
    private val mutex = Mutex()
    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()

    // home sync dedup
    private val lock = Any()
    @Volatile private var readySignal: kotlinx.coroutines.CompletableDeferred<Unit>? = null
    /**
     * Maps a home id to the gate of its detail fetch in flight; the shown code touches it only
     * inside synchronized(lock).
     */
    private val pendingHomeSyncs = HashMap<Long, kotlinx.coroutines.CompletableDeferred<Unit>>()
    private val prefetchedHomeDetails = HashMap<Long, kotlinx.coroutines.Deferred<HomeBean>>()

    private val currentHomeId = MutableStateFlow(0L)

    private val currentHomeIdFlow: Flow<Long> = hejhomeDataSource.getCurrentHomeId()

    /**
     * Received copies the invitation's home id, home name, sender email and invitation id; Dealt
     * carries only the invitation id.
     */
    private val homeInvitationEvents: Flow<HomeInvitationEvent> =
        tuyaHomeDataSource.observeInvitations().map { event ->
            when (event) {
                is TuyaHomeInvitationEvent.Received -> HomeInvitationEvent.Received(
                    homeId = event.invitation.homeId,
                    homeName = event.invitation.homeName,
                    fromEmail = event.invitation.fromEmail,
                    invitationId = event.invitation.invitationId,
                )
                is TuyaHomeInvitationEvent.Dealt ->
                    HomeInvitationEvent.Dealt(invitationId = event.invitationId)
            }
        }

    override fun observeInvitations(): Flow<HomeInvitationEvent> = homeInvitationEvents

    /**
     * The second read is returned as is, even if it is still empty. The refreshed flag lets the
     * change notification run after the mutex is released.
     */
    private suspend fun ensureRemoteHomeListExists(): List<HomeBean> {
        var refreshed = false
        val homes = mutex.withLock {
            val current = tuyaHomeDataSource.getHomeList()
            if (current.isNotEmpty()) {
                return@withLock current
            }

            // no home on the remote side yet: create one and read the list again
            tuyaHomeDataSource.createDefaultHome()
            refreshed = true
            tuyaHomeDataSource.getHomeList()
        }
        if (refreshed) {
            tuyaHomeDataSource.notifyHomeListChanged()
        }
        return homes
    }

    /**
     * A missing stored id counts as 0. Example: stored 5 with remote homes [5 status 1, 7 status
     * 2] rejects 5, stores 7 through updateCurrentHome and returns 7. With no eligible home it
     * returns 0 and leaves the stored id unchanged.
     */
    private suspend fun ensureCurrentHomeSelected(remoteHomes: List<HomeBean>): Long {
        val currentId = hejhomeDataSource.getCurrentHomeId().first() ?: 0L
        if (currentId > 0L && remoteHomes.any { it.homeId == currentId && it.homeStatus != 1 && it.homeStatus != 3 }) {
            return currentId
        }
        val firstHomeBean = remoteHomes.firstOrNull { it.homeStatus != 1 && it.homeStatus != 3 } ?: return 0L
        updateCurrentHome(firstHomeBean.homeId, firstHomeBean.name)
        return firstHomeBean.homeId
    }

    override suspend fun showGroups(homeId: Long, groupIds: List<Long>): AppResult<Unit> {
        return runWithErrorHandlingDefault("HomeRepository.showGroups") {
            tuyaHomeDataSource.showGroups(homeId, groupIds)
        }
    }

    /**
     * Uses the prefetched home detail when one is available, otherwise fetches it
     * again while registering a pending sync for [homeId].
     */
    private suspend fun getHomeDetailForSync(
        homeId: Long,
        prefetched: kotlinx.coroutines.Deferred<HomeBean>?,
    ): HomeBean {
        var prefetchedDetail = prefetched
        // An explicitly passed Deferred takes precedence over any entry in prefetchedHomeDetails.
        if (prefetchedDetail == null) {
            prefetchedDetail = synchronized(lock) {
                prefetchedHomeDetails[homeId]
            }
        }
        if (prefetchedDetail != null) {
            try {
                return prefetchedDetail.await()
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrows only if this coroutine is itself cancelled; if just the prefetch was
                // cancelled, execution falls through to a fresh fetch.
                currentCoroutineContext().ensureActive()
            } catch (e: Exception) {
                Timber.w(e, "prefetched home detail failed, fetching again. homeId=$homeId")
            }
        }
        val gate = kotlinx.coroutines.CompletableDeferred<Unit>()
        synchronized(lock) {
            // Overwrites any gate already registered for the same home id.
            pendingHomeSyncs[homeId] = gate
        }
        try {
            return tuyaHomeDataSource.getHome(homeId)
        } finally {
            // The two-argument remove drops the entry only while it still maps to this gate, so a
            // newer call's gate stays registered. Completing the gate in finally releases it on
            // success, failure and cancellation alike.
            synchronized(lock) { pendingHomeSyncs.remove(homeId, gate) }
            gate.complete(Unit)
        }
    }

}
