/*
 * Implements the home repository on top of local settings storage, a local home cache and Tuya
 * cloud data sources. The span count, sort order and sync flag flows are taken once from the local
 * data source at construction and handed out unchanged. Temperature unit and sound settings are
 * written through to storage. Power toggles are tracked per device in pendingPowerTargets, and
 * scheduleControlDpVerify runs at most one job per device on the injected scope to resend a toggle
 * whose reported power still differs.
 */
package com.aldano.core.repository.impl

import android.content.Context
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.alarm.AlarmTargetInfo
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.cache.WeatherCacheStore
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.instance.TuyaSettingInstance
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class HomeRepositoryImpl(
    private val hejhomeDataSource: HejhomeDataSource,
    private val homeDataSource: HomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val tuyaSettingInstance: TuyaSettingInstance,
    private val sessionEventBus: SessionEventBus,
    private val networkManager: NetworkManager,
    private val accountRepository: AccountRepository,
    private val weatherCacheStore: WeatherCacheStore,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
) : HomeRepository {

    @Volatile
    private var pendingCompletion: CompletableDeferred<Unit>? = null

    private val signalChannel = Channel<Unit>()
    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()

    /**
     * Holds at most one verification job per device id; a finished job removes only its own entry.
     */
    private val activeJobs = ConcurrentHashMap<String, Job>()
    /**
     * The current power toggle per device; resendPowerToggle compares by identity, so replacing an
     * entry cancels the resend for the older target.
     */
    private val pendingPowerTargets = ConcurrentHashMap<String, PendingPowerTarget>()

    /**
     * replay = 1 gives a late collector the last emitted home list.
     */
    private val homesFlow: SharedFlow<List<HHomeBean>> = MutableSharedFlow(replay = 1)
    private val enabledFlow: Flow<Boolean> = hejhomeDataSource.observeSyncEnabled()
    private val countFlow: Flow<Int> = hejhomeDataSource.observeSpanCount()
    private val sortOrderFlow: Flow<Int> = hejhomeDataSource.observeSortOrder()

    /**
     * Returns without action if no device ids are pending, the device has no DPs or switch DP, or
     * the device already reports the target power. For example, target power true with the switch
     * reporting false leads to a resend to the origin device.
     */
    private suspend fun resendPowerToggle(devId: String, target: PendingPowerTarget) {
        if (target.pendingDeviceIds.isEmpty()) return
        val dps = tuyaDeviceDataSource.getDeviceDps(devId) ?: return
        val currentPower = dps.switchDp?.isOn ?: return
        if (currentPower == target.power) return
        // Another toggle has replaced this target in the meantime.
        if (pendingPowerTargets[devId] !== target) return

        // A null result or a non-cancellation failure counts as not sent. Cancellation, including
        // the 3 s timeout, is rethrown and ends the job.
        val sent = try {
            withTimeout(3000L) {
                tuyaDeviceDataSource.setPower(target.originDeviceId, target.power)
            } != null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "power toggle resend failed. devId=%s", devId)
            false
        }

        if (!sent) return

        // After a send, the job waits up to 3 s for confirmation. A timeout propagates out of the
        // launched job.
        withTimeout(3000L) {
            target.awaitConfirmation()
        }
    }

    override suspend fun setTempUnit(value: Int) {
        hejhomeDataSource.setTempUnit(value)
    }

    /**
     * Uses a positive cached home id first, then asks the cloud. A zero or negative id, or any
     * exception, yields null.
     */
    private suspend fun resolveDeviceHomeId(devId: String): Long? {
        val cached = homeDataSource.findDeviceHome(devId)?.second
        if (cached != null && cached > 0) return cached

        return try {
            val info = tuyaDeviceDataSource.fetchDeviceHome(devId)
            val homeId = info?.second
            homeId?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }

    override fun observeSpanCount(): Flow<Int> {
        return countFlow
    }

    /**
     * A stored unit wins. Otherwise the user's unit is kept only if it is 2, any other value
     * becomes 1, and that result is stored. With no user, 1 is returned and nothing is stored.
     */
    private suspend fun resolveWeatherTempUnit(): Int {
        val cached = hejhomeDataSource.observeTempUnit().first()
        if (cached != null) return cached

        val user = tuyaUserDataSource.getUser() ?: return 1
        val unit = user.tempUnit.takeIf { it == 2 } ?: 1
        hejhomeDataSource.setTempUnit(unit)
        return unit
    }

    override suspend fun executeScene(homeId: Long, sceneId: String): AppResult<Unit> = runWithErrorHandling(
        "HomeRepository.executeScene"
    ) {
        tuyaSceneDataSource.executeScene(homeId, sceneId)
    }

    /**
     * Cancels the previous job for the device before starting a new one. The target is read when
     * scheduling, so if none exists the job ends immediately.
     */
    private fun scheduleControlDpVerify(devId: String) {
        activeJobs[devId]?.cancel()

        val target = pendingPowerTargets[devId]
        val job = coroutineScope.launch {
            target?.let { resendPowerToggle(devId, it) }
        }
        activeJobs[devId] = job
        job.invokeOnCompletion {
            // The two-argument remove keeps a newer job's entry from being dropped when an older
            // cancelled job completes.
            activeJobs.remove(devId, job)
        }
    }

    override fun observeSyncEnabled(): Flow<Boolean> {
        return enabledFlow
    }

    @Throws(IOException::class)
    override suspend fun setSoundEnabled(value: Boolean) {
        // The remote setting is tried only when online. The local value is stored only after the
        // remote call returns without throwing.
        if (!networkManager.isOnline()) throw IOException("sound setting requires network")
        tuyaSettingInstance.setSoundEnabled(value)
        hejhomeDataSource.setSoundEnabled(value)
    }

    /**
     * Walks homes in map order and returns the first home whose alarm panels are non-empty, or
     * null if none has any. DP fetch failures skip that home, and a blank device name falls back
     * to the device id.
     */
    private suspend fun sweepHomeDetailsForDevice(
        devId: String,
        homeNames: Map<Long, String>,
    ): AlarmTargetInfo? = coroutineScope {
        for ((homeId, homeName) in homeNames) {
            val node = runCatching { tuyaDeviceDataSource.getDeviceDps(devId) }
                .getOrNull()
                ?: continue
            val panels = buildDeviceAlarmPanels(
                devId = devId,
                homeId = homeId,
                node = node,
            )
            if (panels.isEmpty()) continue
            val deviceName = node.deviceName.ifBlank { devId }
            return@coroutineScope AlarmTargetInfo(
                homeId = homeId,
                deviceId = devId,
                deviceName = deviceName,
                homeName = homeName,
                panels = panels,
            )
        }
        null
    }

    override fun observeSortOrder(): Flow<Int> {
        return sortOrderFlow
    }

    companion object
}
