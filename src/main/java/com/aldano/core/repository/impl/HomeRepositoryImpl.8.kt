/*
 * Resolves alarm targets to a device name and a home name, refreshes home details, and decides
 * which switch DP state to publish while a user-set power change is still pending. Alarm lookup
 * tries the local database within 600 ms and otherwise queries the server, then maps the home id
 * to a name from the home summary snapshot or from the Tuya home list. Pending power targets live
 * in a concurrent map, and each entry stays there until an observed DP reaches or matches it,
 * which completes its deferred. Device info change checks compare a key first with the one already
 * seen in the same scan and then with the stored copy.
 */
package com.aldano.core.repository.impl

import android.content.Context
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.alarm.AlarmTargetInfo
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.DeviceInfoKey
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.DeviceDps
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber

class HomeRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val homeDataSource: HomeDataSource,
    private val accountRepository: AccountRepository,
    private val networkManager: NetworkManager,
    private val performanceTracer: PerformanceTracer,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val sessionEventBus: SessionEventBus,
    private val deletedSceneRegistry: DeletedSceneRegistry,
) : HomeRepository {

    @Volatile
    private var readySignal: CompletableDeferred<Unit>? = null

    private val countState = MutableStateFlow(0)

    /** devId → 사용자가 설정한 전원 목표. 관측 DP가 목표에 도달하면 제거된다. */
    private val pendingPowerTargets = ConcurrentHashMap<String, PendingPowerTarget>()

    /**
     * Created with no replay, so emitting when no collector is active drops the value rather than
     * keeping it.
     */
    private val homeIdEvents = MutableSharedFlow<Long>()
    private val homeIdChanges: Flow<Long> = homeIdEvents.asSharedFlow()
    private val lastRequestedHomeId = AtomicLong(-1L)

    companion object

    /**
     * 현재 기기 정보 키가 이번 스캔에서 이미 본 값 또는 로컬 DB에 저장된 값과 다른지 판정한다.
     * 키를 얻지 못하거나 비교 대상이 없으면 변경된 것으로 본다.
     */
    private suspend fun hasDeviceInfoChanged(devId: String, seen: MutableMap<String, DeviceInfoKey>): Boolean {
        // A missing key is always treated as a change, so the device is never skipped for lack of
        // data.
        val key = tuyaDeviceDataSource.deviceInfoKey(devId) ?: return true
        // The key is recorded before comparing. If a scan sees key A and then key B for the same
        // device, the second call returns true without reading the database.
        val previous = seen.put(devId, key)
        if (previous != null) {
            return key != previous
        }
        // The database is only read on the first sighting of the device in this scan, and a device
        // with no stored key counts as changed.
        val stored = homeDataSource.getDeviceInfoKey(devId) ?: return true
        return key != stored
    }

    override suspend fun refreshHomeDetails(homeId: Long): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.refreshHomeDetails") {
            loadHomeDetail(homeId)
        }

    /**
     * 게시용 스위치 DP 산출. pending 목표가 있고 관측 DP가 목표 상태에 도달했으면 목표를 소비하고,
     * 아직 도달하지 않았으면 목표 전원 상태로 보정한 DP를 돌려준다.
     */
    private fun resolvePublishedSwitchDp(devId: String, freshDps: DeviceDps, dpStr: String): HSwitchDp? {
        val dp = freshDps.switchDp
        val target = pendingPowerTargets[devId]
        if (target != null && dp != null) {
            val switchDpIds = freshDps.switchDpIds
            val matched = matchesPendingPowerState(target, switchDpIds, dpStr)
            // With no switch DP ids, only the on/off value is compared. Otherwise, if the target
            // or the observed DP is on, the target must cover every switch DP id, and when both
            // are off the target counts as reached. For example, a target of on for ids {1}
            // against switch ids {1,2} is not reached.
            val reached = if (switchDpIds.isEmpty()) {
                dp.isOn == target.powerOn
            } else if (target.powerOn || dp.isOn) {
                target.dpIds.containsAll(switchDpIds)
            } else {
                true
            }
            if (!reached && !matched) {
                // The target stays in the map, and the caller sees the requested power state
                // instead of the stale observed one.
                return dp.copy(isOn = target.powerOn)
            }
            // This two-argument remove only drops the entry if it still holds this exact target,
            // so a newer target stored concurrently survives.
            pendingPowerTargets.remove(devId, target)
            target.done.complete(Unit)
        }
        return dp
    }

    /**
     * 알람 대상 조회. 로컬 DB를 600ms 안에 조회해 기기명과 homeId를 얻고,
     * 실패하거나 시간이 지나면 서버에서 직접 조회한다.
     */
    override suspend fun resolveAlarmTarget(devId: String): AlarmTargetInfo {
        Timber.i("[Alarm][Resolve] start dev=" + devId.take(8))
        // Both a timeout and a thrown error give null here, so either one sends the lookup to the
        // server path.
        val local = withTimeoutOrNull(600L) {
            runCatching { homeDataSource.getDeviceNameAndHomeId(devId) }.getOrNull()
        }
        if (local == null) {
            Timber.i("[Alarm][Resolve] local DB miss(600ms) \u2014 queryDev \uc11c\ubc84 \uc9c1\uc870\ud68c dev=" + devId.take(8))
            return coroutineScope {
                val (name, homeId) = tuyaDeviceDataSource.queryDev(devId)
                // If the server's home id is not in the map, the home name is null.
                AlarmTargetInfo(name, homeNamesForAlarm()[homeId])
            }
        }
        Timber.i("[Alarm][Resolve] local DB hit dev=" + devId.take(8))
        val name = local.first
        val homeName = homeNamesForAlarm()[local.second]
        return AlarmTargetInfo(name, homeName)
    }

    /**
     * homeId → 홈 이름. 500ms 안에 홈 스냅샷을 얻으면 그것을 쓰고,
     * 아니면 Tuya 홈 목록을 불러온다. 그것도 실패하면 빈 맵.
     */
    private suspend fun homeNamesForAlarm(): Map<Long, String> {
        // first() takes only the current snapshot and does not wait for later updates.
        val homes = withTimeoutOrNull(500L) { observeHomeSummaries().first() }
        if (homes != null) {
            return homes.associate { it.homeId to it.name }
        }
        // A failing or null home list yields an empty map, and a home without a name maps to an
        // empty string.
        val tuyaHomes = runCatching { tuyaHomeDataSource.getHomeList() }.getOrNull() ?: emptyList()
        return tuyaHomes.associate { it.homeId to (it.name ?: "") }
    }
}
