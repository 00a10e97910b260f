/*
 * Keeps the selected home id (0 when none is selected) in a state flow and builds home, warn,
 * invitation and power-toggle work on the Tuya data sources. The calls share state. An optional
 * ready gate is awaited before each home-detail wait. Per-home pending syncs sit in a map guarded
 * by a lock. Pending power targets are keyed by device and compared by identity, so a newer toggle
 * makes older waiters give up. Warn refresh reads the current home id and replaces the whole warn
 * store, and invitation handling loads either the accepted home or a fallback one.
 */
package com.aldano.core.repository.impl

import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.alarm.AlarmWarnLevelStore
import com.aldano.core.model.alarm.PendingAlarmReads
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.tuya.datasource.DeviceDps
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.instance.TuyaSettingInstance
import com.calverex.smart.home.sdk.bean.HomeBean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap

class HomeRepositoryImpl internal constructor(
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val homeDataSource: HomeDataSource,
    private val tuyaSettingInstance: TuyaSettingInstance,
    private val hejhomeDataSource: HejhomeDataSource,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val networkManager: NetworkManager,
    private val accountRepository: AccountRepository,
    private val deletedSceneRegistry: DeletedSceneRegistry,
) : HomeRepository {

    private val coroutineScope: CoroutineScope = networkManager.appScope
    /**
     * With CONFLATED, several sends made before a receive collapse into a single pending signal,
     * so repeated refresh requests never queue up.
     */
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * Each device id holds only the latest power target; awaitPowerToggleSettled uses an identity
     * check against this map to tell whether a newer toggle has replaced its own.
     */
    private val pendingPowerTargets = ConcurrentHashMap<String, PendingPowerTarget>()
    private val homeIdUpdates: Flow<Long> = homeDataSource.observeCurrentHomeId()

    /**
     * When this is non-null, awaitHomeDetailSyncInFlight suspends on it before anything else; it
     * is volatile so waiters on other threads see the gate that was last set.
     */
    @Volatile private var readySignal: CompletableDeferred<Unit>? = null
    @Volatile private var refreshing = false

    /**
     * The gate is completed first, so callers already awaiting it resume. The field is then
     * cleared only if it still holds this same gate, which keeps a newer gate set in the meantime.
     */
    fun releaseGate(gate: CompletableDeferred<Unit>) {
        gate.complete(Unit)
        if (readySignal === gate) readySignal = null
    }

    private val lock = Any()
    /**
     * This is a plain HashMap, so every read and write must hold lock, as the read in
     * awaitHomeDetailSyncInFlight does.
     */
    private val pendingHomeSyncs = HashMap<Long, CompletableDeferred<Unit>>()
    private val homeDetailRequests = HashMap<Long, Deferred<HomeBean>>()

    // 0 means no home is selected.
    private val currentHomeId = MutableStateFlow(0L)
    private val currentHomeIdFlow: Flow<Long> = currentHomeId.asStateFlow()

    companion object

    /**
     * Waits for an open sync gate, then, unless [isReady] already holds, for the
     * in-flight detail sync of [homeId] if there is one.
     */
    private suspend fun awaitHomeDetailSyncInFlight(homeId: Long, isReady: () -> Boolean) {
        readySignal?.await()
        // isReady is checked only after the gate opens, so it sees the state the gate was
        // guarding.
        if (isReady()) return
        val inFlight = synchronized(lock) { pendingHomeSyncs[homeId] }
        // If no sync for homeId is pending, this returns at once.
        inFlight?.await()
    }

    override fun observeActiveHomeId(): Flow<Long> = currentHomeIdFlow

    /**
     * Waits for a power toggle on [devId] to settle and returns the device's dps,
     * or null when a newer toggle for the same device has replaced [pending].
     */
    private suspend fun awaitPowerToggleSettled(devId: String, pending: PendingPowerTarget): DeviceDps? {
        // The first wait is up to 3000 ms. If the toggle settles in that time, dps stays null and
        // the device is read again at the end. Otherwise a multi-switch device that is off target
        // waits up to 7000 ms more, up to 10 s in total.
        val settledEarly = withTimeoutOrNull(3000L) { pending.settled.await() }
        val dps: DeviceDps? = if (settledEarly != null) {
            null
        } else {
            val fetched = tuyaDeviceDataSource.getDeviceDps(devId)
            if (fetched != null && fetched.switches.size >= 2) {
                val powerDp: HSwitchDp? = fetched.powerSwitch
                if (powerDp == null || powerDp.isOn != pending.power) {
                    // Multi-switch device not yet at the target: wait longer, then reapply it.
                    val settled = withTimeoutOrNull(7000L) { pending.settled.await() }
                    if (settled == null) {
                        applyPowerTarget(devId, pending)
                    }
                    null
                } else {
                    fetched
                }
            } else {
                fetched
            }
        }
        val current = pendingPowerTargets[devId]
        // A newer toggle owns the entry, so its waiter handles the result and this entry is left
        // in place.
        if (current != null && current !== pending) return null
        // Two-argument remove drops the entry only while it still maps to this pending object.
        pendingPowerTargets.remove(devId, pending)
        if (dps != null) return dps
        return tuyaDeviceDataSource.getDeviceDps(devId)
    }

    override suspend fun refreshProductWarns() {
        val homeId = currentHomeId.value.takeIf { it != 0L } ?: return
        // A failed or null fetch leaves the stored warns untouched.
        val warns = runCatching { tuyaDeviceDataSource.getProductWarns(homeId) }.getOrNull() ?: return
        AlarmWarnLevelStore.replaceWarns(
            warns
                .filterNot { PendingAlarmReads.isPendingRead(it.devId, it.time) }
                .associate { warn ->
                    warn.devId to AlarmWarnLevelStore.DeviceWarn(
                        warn.level,
                        warn.time,
                        warn.message.takeIf { it.isNotBlank() },
                        warn.alarmId.takeIf { it != 0L },
                    )
                }
        )
    }

    override suspend fun processHomeInvitation(homeId: Long, homeName: String, accept: Boolean): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.processHomeInvitation") {
            tuyaHomeDataSource.processInvitation(homeId, accept)
            val homeIds = awaitHomeSyncAsync()
            if (accept) {
                updateHomeNameAsync(homeId, homeName)
                loadHomeDetail(homeId)
            } else {
                val fallbackHomeId = countNewHomesAsync(homeIds)
                // A fallback home is loaded only when the returned id is positive, so 0 or less
                // loads nothing.
                if (fallbackHomeId > 0L) {
                    loadHomeDetail(fallbackHomeId)
                }
            }
        }
}
