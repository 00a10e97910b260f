/*
 * Implements HomeRepository on top of the Tuya home, scene and device data sources, the local home
 * stores, the weather cache and the session bus. Device control requests run through
 * runWithErrorHandling under a trace name, paired with a shared DP-send error. Per-home sync gates
 * and prefetched home details sit in plain maps guarded by one lock and are removed together.
 * Per-device jobs, power targets and mutexes live in concurrent maps keyed by devId. Weather is
 * exposed as a flow, and a process-lifecycle observer can be attached to the repository.
 */
package com.aldano.core.repository.impl

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HWeatherBean
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.cache.WeatherCacheStore
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.smart.home.sdk.bean.HomeBean
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

/**
 * All collaborators are passed in through the constructor; the class creates none of them itself.
 */
class HomeRepositoryImpl(
    private val context: Context,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val homeDataSource: HomeDataSource,
    private val accountRepository: AccountRepository,
    private val hejhomeDataSource: HejhomeDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val sessionEventBus: SessionEventBus,
    private val weatherCacheStore: WeatherCacheStore,
    private val networkManager: NetworkManager,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val performanceTracer: PerformanceTracer,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
) : HomeRepository {

    companion object {
        /**
         * One shared instance, handed to runWithErrorHandling by control for DP publishing.
         */
        val deviceDpSendInvalidError =
            AppError.DeviceError(AppError.Device.DpSendInvalid)
    }

    /**
     * Volatile so that a write on one thread is visible to reads on other threads without locking.
     */
    @Volatile
    private var isInitialized = false

    @Volatile
    private var isSyncing = false

    // per-home gate
    private val pendingHomeSyncs = HashMap<Long, CompletableDeferred<Unit>>()
    private val prefetchedHomeDetails = HashMap<Long, Deferred<HomeBean>>()
    /**
     * Guards both plain HashMaps above, which are not thread-safe; cleanupDetailGate changes them
     * only while holding this lock.
     */
    private val lock = Any()

    // 디바이스별 활성 Job 추적
    // devId -> Job
    private val activeJobs = ConcurrentHashMap<String, Job>()

    // devId -> 대기 중인 power-set 목표
    private val pendingPowerTargets = ConcurrentHashMap<String, PendingPowerTarget>()

    // devId -> Mutex
    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()

    /**
     * Conflated, so repeated sends collapse into one pending signal and a send never suspends.
     */
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)

    private val homesFlow: SharedFlow<List<HHomeBean>>

    private val currentHomeId = MutableStateFlow<Long?>(null)

    private val dashboardState = MutableStateFlow<List<HDashBoardBean>>(emptyList())

    /**
     * An atomic counter starting at 0, so increments from several coroutines need no lock.
     */
    private val homeIdCounter = AtomicLong(0)

    private val lastRequestedHomeId = AtomicLong(0)
    private val weatherFlow2: Flow<HWeatherBean>
    private val loadingState = MutableStateFlow(false)
    private var currentJob: kotlinx.coroutines.Job? = null

    override suspend fun control(
        dpRequest: DPRequest,
        notifyWidget: Boolean,
    ): AppResult<Unit> {
        // Inside the block, this is the lambda's receiver, which is passed on to controlDps along
        // with the request and the widget flag.
        return runWithErrorHandling("device.control.publishDps", deviceDpSendInvalidError) {
            controlDps(dpRequest, this, notifyWidget)
        }
    }

    /**
     * 디바이스 패널 정보가 준비될 때까지 최대 3초 기다린다.
     * 대상이 아니면 즉시 반환하고, 타임아웃 시에는 ready=false 로 기록만 하고 진행한다.
     */
    private suspend fun awaitDevicePanelReady(devId: String) {
        // Inactive or shared devices return at once without waiting.
        if (!tuyaDeviceDataSource.isDeviceActive(devId) || tuyaDeviceDataSource.isDeviceShared(devId)) return
        // withTimeoutOrNull yields null after 3 seconds, which maps to false; the result is only
        // logged, with devId cut to 8 characters.
        val ready = withTimeoutOrNull(3_000L) { tuyaDeviceDataSource.isDeviceOnline(devId) } ?: false
        Timber.i("[Alarm][Confirm] panel info ready=$ready dev=${devId.take(8)}")
    }

    override fun observeWeather() = weatherFlow2

    // ============== internal helpers ==============
    private fun cleanupDetailGate(
        done: CompletableDeferred<Unit>,
        homeId: Long,
        detail: Deferred<HomeBean>,
        e: Throwable?,
    ) {
        synchronized(lock) {
            // The two-argument remove deletes an entry only while it still maps to this exact gate
            // or detail, so a newer entry registered for the same homeId survives.
            pendingHomeSyncs.remove(homeId, done)
            prefetchedHomeDetails.remove(homeId, detail)
        }
        // 성공/취소/실패와 무관하게 gate 해제 — 대기 중인 await() 가 무한 대기하지 않도록.
        done.complete(Unit)
    }

    /**
     * devId로 디바이스 온라인 상태 조회
     */
    private fun isDeviceOnline(devId: String): Boolean =
        tuyaDeviceDataSource.isDeviceActive(devId)

    private fun onDeviceJobCompleted(devId: String, job: Job, e: Throwable?) {
        // Removes the entry only if it still holds this job, so a later job started for the same
        // devId stays tracked.
        activeJobs.remove(devId, job)
    }

    private fun onGateFailed(gate: CompletableDeferred<Unit>, e: Throwable?) {
        // The throwable is ignored; any outcome releases the gate.
        releaseGate(gate)
    }

    /**
     * Example: homeId 7, lang "en" and tick 3 give [7, lat, lon, tempUnit, pressureUnit,
     * windspeedUnit, "en", 3]. A null home gives null coordinates, and a new tick alone makes the
     * list differ.
     */
    private fun buildWeatherFetchArgs(
        args: Triple<WeatherFetchKey, String, Int>,
    ) = args.let { (key, lang, refreshTick) ->
        listOf(
            key.homeId,
            key.home?.latitude,
            key.home?.longitude,
            key.tempUnit,
            key.pressureUnit,
            key.windspeedUnit,
            lang,
            refreshTick,
        )
    }

    private fun registerLifecycleObserver() {
        // LifecycleRegistry.addObserver must be called on the main thread.
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(homeLifecycleObserver(this@HomeRepositoryImpl))
    }

    // 콜백 인자가 생략됐을 때 쓰는 기본 no-op 콜백.
    private fun noOpDetailCallback() { /* no-op */ }

    /**
     * Does nothing, so it can be passed wherever an action is required but none should run.
     */
    private fun noOpAction() { /* no-op */ }
}
