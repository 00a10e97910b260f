/*
 * Implements HomeRepository by holding the shared state for homes, the selected home, the
 * dashboard, weather, the tab index and refreshes, using the local, Room and Tuya data sources and
 * the network, account and cache helpers passed to the constructor. Mutable values live in
 * MutableStateFlow or MutableSharedFlow fields and are exposed through read-only Flow views. Home
 * lists and weather are shared with shareIn, which keeps the upstream alive for five seconds after
 * the last subscriber leaves and replays the latest value to new ones. Construction starts
 * long-lived coroutines in the application scope: a conflated widget broadcast loop, an initial
 * Tuya sync of the stored home, and collectors for app initialization, network changes and home
 * events. Device control requests run through runWithErrorHandling under a trace name; per-device
 * jobs, power targets and mutexes live in concurrent maps keyed by devId, while per-home sync
 * gates and prefetched home details sit in plain maps guarded by one lock. Property initializers
 * and init blocks run in textual order, so anything an init block touches must be declared above
 * it.
 */
package com.aldano.core.repository.impl

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.base.util.AppLocaleState
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.designsystem.R
import com.aldano.core.model.alarm.AlarmTargetInfo
import com.aldano.core.model.alarm.AlarmWarnLevelStore
import com.aldano.core.model.alarm.PendingAlarmReads
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.DeviceInfoKey
import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.TuyaHomeChangeEvent
import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HQuickRecipeDialogData
import com.aldano.core.model.ui.HRoomBean
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.core.model.ui.HWeatherBean
import com.aldano.core.network.NetworkManager
import com.aldano.core.network.model.NetworkState
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeInvitationEvent
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.cache.WeatherCacheStore
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.DeviceDps
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.error.TuyaErrorConverter
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.instance.TuyaSettingInstance
import com.aldano.tuya.mapper.QuickRecipeStrings
import com.aldano.tuya.mapper.toHHomeBean
import com.aldano.tuya.mapper.buildQuickRecipeItems
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.smart.home.sdk.bean.HomeBean
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import timber.log.Timber

@Singleton
class HomeRepositoryImpl @Inject constructor(
    internal val hejhomeDataSource: HejhomeDataSource,
    internal val homeDataSource: HomeDataSource,
    internal val tuyaHomeDataSource: TuyaHomeDataSource,
    internal val tuyaSceneDataSource: TuyaSceneDataSource,
    internal val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val performanceTracer: PerformanceTracer,
    private val tuyaSettingInstance: TuyaSettingInstance,
    internal val geofenceOverrideController: GeofenceOverrideController,
    private val errorCatcher: ErrorCatcher,
    private val sessionEventBus: SessionEventBus,
    internal val networkManager: NetworkManager,
    internal val accountRepository: AccountRepository,
    internal val weatherCacheStore: WeatherCacheStore,
    internal val deletedSceneRegistry: DeletedSceneRegistry,
    @ApplicationContext internal val context: Context,
    private val coroutineScope: CoroutineScope,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
) : HomeRepository {

    /**
     * Conflated, so any number of sends made while the loop below is waiting collapse into one
     * pending value and produce a single broadcast.
     */
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)

    init {
        // Notifies the widget of device state changes, at most once per 1.5 seconds
        coroutineScope.launch {
            for (unit in refreshChannel) {
                delay(1500L)
                val intent = Intent("com.aldano.widget.ACTION_DEVICE_STATE_CHANGED")
                // Limits the broadcast to this app's own package, so only its receivers get the
                // intent.
                intent.setPackage(context.packageName)
                context.sendBroadcast(intent)
            }
        }
    }

    /**
     * Concurrent maps, so coroutines on different threads can read and write entries without an
     * outside lock.
     */
    private val activeJobs = ConcurrentHashMap<String, Job>()
    private val deviceSyncMutex = Mutex()

    private val homesFlow = homeDataSource.observeHomes()
        .shareIn(coroutineScope, SharingStarted.WhileSubscribed(5000), replay = 1)

    /**
     * With no replay, emissions made while nobody collects are dropped; the extra buffer of 8 only
     * lets a slow collector fall up to 8 values behind before emit suspends.
     */
    private val homeIdChangeFlow = MutableSharedFlow<Long>(extraBufferCapacity = 8)
    private val homeIdChanges: Flow<Long> = homeIdChangeFlow

    // Pending Home synchronization state tracking
    @Volatile private var initialHomeSyncLatch: CompletableDeferred<Unit>? = null
    private val homeSyncLock = Any()
    /**
     * Plain HashMap is not synchronized, so concurrent access to this map and the one below has to
     * be serialized by a lock.
     */
    private val pendingHomeSyncs = HashMap<Long, CompletableDeferred<Unit>>()
    private val prefetchedHomes = HashMap<Long, Deferred<HomeBean?>>()

    internal val currentHomeIdSource = MutableStateFlow(0L)
    private val currentHomeIdFlow: Flow<Long> = currentHomeIdSource.asStateFlow()

    internal var currentJob: Job? = null

    /**
     * A missing stored home id becomes 0, so collectors never see null and must treat 0 as no
     * home.
     */
    internal val currentHomeId: Flow<Long> = hejhomeDataSource.getCurrentHomeId()

    private val homeListWithFamilySharing: Flow<List<HHomeBean>> = homesFlow
        .combine(hejhomeDataSource.getTemperatureUnit().map { it ?: 1 }) { homes, scene ->
            val convert = scene == 2
            homes.map { home ->
                val updated = if (convert) home.convertHomeTemperatures() else home
                addDefaultRoom(updated)
            }
        }
        .shareIn(
            coroutineScope,
            SharingStarted.WhileSubscribed(5000),
            replay = 1
        )

    /**
     * Not wrapped in shareIn, so unlike homesFlow it gets no replay or shared upstream from this
     * class.
     */
    private val localHomesFlow: Flow<List<HHomeBean>> = homeDataSource.observeHomes()

    internal val dashboardStateFlow = MutableStateFlow<List<HDashBoardBean>?>(null)

    internal val lastDashboardLoadId = AtomicLong(-1L)
    internal val lastWeatherLoadId = AtomicLong(-1L)

    /**
     * Bumping this counter changes the dedup key below and forces weather to be loaded again even
     * when home and language are unchanged.
     */
    private val dashboardVersionCounter: MutableStateFlow<Int> = MutableStateFlow(0)

    private val weatherBaseFlow: Flow<HWeatherBean?> = combine(
            combine(
                currentHomeId,
                homesFlow,
                hejhomeDataSource.getTemperatureUnit().map { it ?: 1 },
                hejhomeDataSource.getPressureUnit().map { it ?: 1 },
                hejhomeDataSource.getWindSpeedUnit().map { it ?: 1 }
            ) { homeId, homes, memberCount, deviceTotal, deviceChanges ->
                Triple(homeId, homes, listOf(memberCount, deviceTotal, deviceChanges))
            },
            AppLocaleState.locale,
            dashboardVersionCounter
        ) { base, language, version ->
            Triple(base, language, version)
        }
        .distinctUntilChangedBy { triple ->
            val home = triple.first.second.firstOrNull { it.id == triple.first.first }
            Triple(listOf(triple.first.first, home?.lat, home?.lon, triple.first.third), triple.second, triple.third)
        }
        .flatMapLatest { triple ->
            observeWeather(triple.first.first, triple.first.third, triple.second)
        }
        .distinctUntilChanged()
        .shareIn(
            coroutineScope,
            SharingStarted.WhileSubscribed(5000),
            replay = 1
        )

    override val weatherFlow: Flow<HWeatherBean?> = combine(weatherBaseFlow, dashboardStateFlow) { bean, dashboards ->
        if (bean != null && dashboards != null) {
            val displayText = formatHomeIds(dashboards)
            // If no display text is found among the dashboards, the bean's own text is kept.
            bean.copy(temp = displayText ?: bean.temp, dashBoard = dashboards)
        } else {
            bean
        }
    }

    private val gridViewEnabled: StateFlow<Boolean> = hejhomeDataSource.getIsGridView().map { it ?: true }
        .stateIn(coroutineScope, SharingStarted.Eagerly, runBlocking { hejhomeDataSource.getIsGridView().map { it ?: true }.first() })

    override val isGridViewEnabled: StateFlow<Boolean> get() = gridViewEnabled

    override val familyInvitation: Flow<HomeInvitationEvent> get() = invitationEvents

    private val mtx = Mutex()
    private val stateLock = Any()

    override val isAutoFamilyEntryEnabled: Flow<Boolean> = hejhomeDataSource.getSoundEnabled().map { it ?: true }

    override val familyMemberCount: Flow<Int> = hejhomeDataSource.getTemperatureUnit().map { it ?: 1 }

    override val deviceCount: Flow<Int> = hejhomeDataSource.getPressureUnit().map { it ?: 1 }
    override val deviceCountChangedFlow: Flow<Int> = hejhomeDataSource.getWindSpeedUnit().map { it ?: 1 }

    /**
     * Starts as true. Because a StateFlow drops equal values, another true reaches collectors only
     * after it has first been set to false.
     */
    private val _isAppInitialized = MutableStateFlow(true)

    override val isAppInitialized: StateFlow<Boolean> = _isAppInitialized.asStateFlow()

    /**
     * Created with no capacity argument, so it is a rendezvous channel: each send suspends until a
     * receiver takes the value.
     */
    private val refreshRequests: Channel<Unit> = Channel()
    internal val pendingPowerTargets = ConcurrentHashMap<String, PendingPowerTarget>()
    private val homesMutex = Mutex()
    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()
    private val homeIdEvents = MutableSharedFlow<Long>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val homeIdEventFlow: Flow<Long> = homeIdEvents.asSharedFlow()

    // Guards homeDetailWaiters and homeDetailRequests
    private val homeDetailLock = Any()
    private val homeDetailWaiters = HashMap<Long, CompletableDeferred<Unit>>()
    @Volatile
    private var homesReady: CompletableDeferred<Unit>? = null
    private val homeDetailRequests = HashMap<Long, Deferred<HomeBean>>()
    @Volatile
    private var homesLoaded: Boolean = false

    /**
     * distinctUntilChanged compares lists with equals, so a list holding the same elements in the
     * same order as the previous one is not emitted again.
     */
    private val distinctHomesFlow: Flow<List<HHomeBean>> = homesFlow.distinctUntilChanged()
    private val dashboardState = MutableStateFlow<List<HDashBoardBean>>(emptyList())
    /**
     * Starts at 0 and is atomic, so concurrent coroutines can increment it without losing counts.
     */
    private val dashboardRevision = AtomicLong()
    @Volatile
    private var dashboardLoaded: Boolean = false
    private val weatherFetchRevision = AtomicLong()
    /**
     * Starts at tab 0; tabIndexChanges below drops this initial replay in the same way
     * homeIdChanges does.
     */
    private val tabIndexState = MutableStateFlow(0)
    private val distinctWeatherFlow: Flow<HWeatherBean?> = weatherFlow.distinctUntilChanged()
    private val serviceReadyState: StateFlow<Boolean> = MutableStateFlow(false)

    // Guards pendingRefresh and lastRefreshAtMillis
    private val refreshMutex = Mutex()
    private val refreshLock = Any()
    private var pendingRefresh: Deferred<AppResult<Unit>>? = null
    /**
     * Millisecond timestamp that stays 0L until a refresh first sets it.
     */
    private var lastRefreshAtMillis: Long = 0L

    private val serviceReadyFlow: Flow<Boolean> = serviceReadyState
    private val tabIndexChanges: Flow<Int> = tabIndexState.drop(1)
    private val currentTabIndexFlow: Flow<Int> = tabIndexState.asStateFlow()
    private var refreshJob: Job? = null
    private val refreshingState = MutableStateFlow(false)

    /**
     * Volatile so that a write on one thread is visible to reads on other threads without locking.
     */
    @Volatile
    private var isInitialized = false

    @Volatile
    internal var isSyncing = false

    private val prefetchedHomeDetails = HashMap<Long, Deferred<HomeBean>>()
    /**
     * Guards both plain HashMaps above, which are not thread-safe; cleanupDetailGate changes them
     * only while holding this lock.
     */
    private val lock = Any()

    /**
     * An atomic counter starting at 0, so increments from several coroutines need no lock.
     */
    private val homeIdCounter = AtomicLong(0)

    private val lastRequestedHomeId = AtomicLong(0)
    internal val loadingState = MutableStateFlow(false)

    override suspend fun controlDevice(
        dpRequest: DPRequest,
        notifyWidget: Boolean,
    ): AppResult<Unit> {
        // The request and the widget flag are handed to applyControl.
        return runWithErrorHandling("device.control.publishDps", DEVICE_DP_SEND_INVALID_ERROR) {
            applyControl(dpRequest, notifyWidget)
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

    override fun observeWeather(): Flow<HWeatherBean?> = weatherFlow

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
            key.home?.lat,
            key.home?.lon,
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
            .addObserver(ForegroundLifecycleObserver(this@HomeRepositoryImpl))
    }

    // 콜백 인자가 생략됐을 때 쓰는 기본 no-op 콜백.
    private fun noOpDetailCallback() { /* no-op */ }

    /**
     * Does nothing, so it can be passed wherever an action is required but none should run.
     */
    private fun noOpAction() { /* no-op */ }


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
    internal suspend fun awaitPowerToggleSettled(devId: String, pending: PendingPowerTarget): DeviceDps? {
        // The first wait is up to 3000 ms. If the toggle settles in that time, dps stays null and
        // the device is read again at the end. Otherwise a multi-switch device that is off target
        // waits up to 7000 ms more, up to 10 s in total.
        val settledEarly = withTimeoutOrNull(3000L) { pending.completion.await() }
        val dps: DeviceDps? = if (settledEarly != null) {
            null
        } else {
            val fetched = tuyaDeviceDataSource.getDeviceDps(devId)
            if (fetched != null && fetched.switchDpIds.size >= 2) {
                val powerDp: HSwitchDp? = fetched.switchDp
                if (powerDp == null || powerDp.value != pending.power) {
                    // Multi-switch device not yet at the target: wait longer, then reapply it.
                    val settled = withTimeoutOrNull(7000L) { pending.completion.await() }
                    if (settled == null) {
                        tuyaDeviceDataSource.publishDps(pending.request)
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
        val homeId = currentHomeIdSource.value.takeIf { it != 0L } ?: return
        // A failed or null fetch leaves the stored warns untouched.
        val warns = runCatching { tuyaDeviceDataSource.getProductWarns(homeId) }.getOrNull() ?: return
        AlarmWarnLevelStore.replaceAll(
            warns
                .filterNot { PendingAlarmReads.isRead(it.devId, it.latestWarnTimeMillis) }
                .associate { warn ->
                    warn.devId to AlarmWarnLevelStore.DeviceWarn(
                        warn.warnLevel,
                        warn.latestWarnTimeMillis,
                        warn.uid.takeIf { it.isNotBlank() },
                        warn.lastProdWarnId.takeIf { it != 0L },
                    )
                }
        )
    }

    override suspend fun processHomeInvitation(homeId: Long, homeName: String, accept: Boolean): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.processHomeInvitation") {
            tuyaHomeDataSource.updateInvitation(homeId, accept)
            val homeIds = syncHomeList()
            if (accept) {
                updateCurrentHome(homeId, homeName)
                loadHomeDetail(homeId)
            } else {
                val fallbackHomeId = ensureCurrentHomeSelected(homeIds)
                // A fallback home is loaded only when the returned id is positive, so 0 or less
                // loads nothing.
                if (fallbackHomeId > 0L) {
                    loadHomeDetail(fallbackHomeId)
                }
            }
        }

    /**
     * Held across the read, create and re-read of the remote home list, so concurrent callers
     * cannot both see an empty list and each create a default home.
     */
    private val mutex = Mutex()


    override fun observeInvitations(): Flow<HomeInvitationEvent> = invitationEvents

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
            tuyaHomeDataSource.createHome()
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
    internal suspend fun ensureCurrentHomeSelected(remoteHomes: List<HomeBean>): Long {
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
            showGroups(this, groupIds, homeId)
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

    // With replay 0, an event sent while nobody collects is lost and late collectors see
    // nothing earlier. Eight extra slots with DROP_OLDEST mean tryEmit never suspends; a ninth
    // unread event pushes out the oldest.
    private val invitationEvents = MutableSharedFlow<HomeInvitationEvent>(
        replay = 0,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override suspend fun getOfflineActionDevices(homeId: Long, sceneId: String): List<HDeviceBean> {
        val homeScene = tuyaSceneDataSource.getScene(homeId, sceneId) ?: return emptyList()
        // conditions 와 actions 양쪽에서 entityId 수집
        // conditions: reflection 으로 getEntityId() 조회
        // actions: THEN 타겟 설비
        val involvedEntityIds =
            homeScene.conditions.orEmpty().mapNotNull { cond ->
                try {
                    // Each condition's getEntityId is looked up by reflection as a public method
                    // with no parameters. A missing method, a non-String result or any thrown
                    // error yields null, which mapNotNull drops.
                    val m = cond.javaClass.methods.firstOrNull { it.name == "getEntityId" && it.parameterCount == 0 }
                    m?.invoke(cond) as? String
                } catch (_: Throwable) {
                    null
                }
            }.toSet() +
                (homeScene.actions?.mapNotNull { it.entityId }?.toSet() ?: emptySet())
        // first() suspends until homesFlow has a value. A homeId not in that list gives an empty
        // result, as does a missing scene.
        val home = homesFlow.first().find { it.id == homeId } ?: return emptyList()
        // For example, a condition on "a" and an action on "b", with "a" online and "b" offline,
        // return only "b"; ids in both sets count once because they are merged as sets.
        return (home.devices + home.sharedDevices)
            .filter { it.id in involvedEntityIds }
            .filterNot { it.isOnline }
    }

    internal suspend fun handleHomeAdded(homeId: Long) {
        Timber.d("handleHomeAdded: $homeId")
        try {
            val detail = tuyaHomeDataSource.getHome(homeId)
            // The list is refreshed before the status check, so it is updated on both the
            // invitation path and the switch path.
            syncHomeList()

            if (detail.homeStatus == 1) {
                // Pending invitation — emit an event instead of switching home.
                invitationEvents.tryEmit(
                    HomeInvitationEvent(homeId, detail.name),
                )
                return
            }

            // The current home is updated before reloadHomeDefault runs for the same id.
            updateCurrentHome(homeId, detail.name)
            loadHomeDetail(homeId)
        } catch (e: Exception) {
            // Any Exception from fetching, refreshing or switching is only logged, so callers
            // never see the failure.
            Timber.e(e, "handleHomeAdded failed for homeId: $homeId")
        }
    }

    override suspend fun prepareControl(
        devId: String?,
        groupId: Long?,
    ) {
        // 이미 제어 가능한 상태면 바로 종료
        val ready =
            if (groupId != null) {
                // When groupId is given it decides readiness and devId is ignored.
                tuyaDeviceDataSource.isGroupActive(groupId)
            } else {
                // With both ids null the function returns without any lookup.
                devId ?: return
                tuyaDeviceDataSource.isDeviceActive(devId)
            }
        if (ready) {
            return
        }

        // A missing current home id becomes 0, which the next check treats as no home, so nothing
        // is refreshed.
        val currentHomeId = hejhomeDataSource.getCurrentHomeId().first() ?: 0L
        if (currentHomeId <= 0L) return

        // 현재 홈 상세 재조회
        runCatching {
            // A failure here is only logged. The function returns normally either way and does not
            // check readiness again.
            tuyaHomeDataSource.getHome(currentHomeId)
        }.onFailure { e ->
            Timber.w(e, "ensureControlReady, getHomeDetail failed. homeId=$currentHomeId")
        }
    }

    private val homeIdFlow: Flow<Long> = hejhomeDataSource.getCurrentHomeId()

    private val countState = MutableStateFlow(0)

    internal suspend fun handleHomeInfoChanged(homeId: Long) {
        Timber.d("handleHomeInfoChanged: $homeId")
        try {
            syncHomeList()
            // A missing current home id becomes 0L; the list refresh has already run, and the
            // reload below happens only when the ids match.
            val currentId = hejhomeDataSource.getCurrentHomeId().first() ?: 0L
            if (homeId != currentId) return
            loadHomeDetail(homeId)
        } catch (e: Exception) {
            Timber.e(e, "handleHomeInfoChanged failed for homeId: $homeId")
        }
    }

    override fun observeSelectedHomeId(): Flow<Long> = homeIdFlow

    internal suspend fun handleHomeInvited(homeId: Long, homeName: String) {
        // Emitted before the refresh, so a failed fetch does not stop the event from being sent.
        invitationEvents.tryEmit(HomeInvitationEvent(homeId, homeName))
        try {
            syncHomeList()
        } catch (e: Exception) {
            Timber.e(e, "handleHomeInvited syncHomeList failed, homeId=$homeId")
        }
    }

    override fun clearHomeCache() {
        // Incrementing rather than assigning gives a new value on every call, since a StateFlow
        // ignores writes equal to its current value.
        countState.update { it + 1 }
    }

    internal suspend fun handleHomeRemoved(homeId: Long) {
        Timber.d("handleHomeRemoved: $homeId")
        try {
            val newCount = ensureCurrentHomeSelected(syncHomeList())
            // A count of zero or less stops here; for example, if countNewHomes returns 0, no
            // reload happens.
            if (newCount <= 0L) return
            loadHomeDetail(newCount)
        } catch (e: Exception) {
            Timber.e(e, "handleHomeRemoved failed for homeId: $homeId")
        }
    }

    /** Drops the pending power target and verify job kept for [devId]. */
    private fun clearDeviceState(devId: String) {
        activeJobs.remove(devId)?.cancel()
        pendingPowerTargets.remove(devId)
    }

    override suspend fun checkDeviceOnline(devId: String?): Boolean {
        devId ?: return false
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
        val home = homesFlow.first().find { it.id == homeId } ?: return false
        return deviceIds.any { devId ->
            home.devices.any { it.id == devId } ||
                home.sharedDevices.any { it.id == devId }
        }
    }

    override suspend fun moveProductsToRoom(
        homeId: Long,
        targetRoomId: Long,
        deviceIds: List<String>,
        groupIds: List<Long>,
    ): AppResult<Unit> = runWithErrorHandling("HomeRepository.moveProductsToRoom") {
        moveProductsToRoom(targetRoomId, deviceIds, groupIds, homeId)
        // Unit makes the block's result match AppResult<Unit> whatever the data source call
        // returns.
        Unit
    }

    /**
     * 현재 기기 정보 키가 이번 스캔에서 이미 본 값 또는 로컬 DB에 저장된 값과 다른지 판정한다.
     * 키를 얻지 못하거나 비교 대상이 없으면 변경된 것으로 본다.
     */
    internal suspend fun hasDeviceInfoChanged(devId: String, seen: MutableMap<String, DeviceInfoKey>): Boolean {
        // A missing key is always treated as a change, so the device is never skipped for lack of
        // data.
        val key = tuyaDeviceDataSource.getDeviceInfoKey(devId) ?: return true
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

    override suspend fun syncHomeDetails(homeId: Long): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.refreshHomeDetails") {
            loadHomeDetail(homeId)
        }

    /**
     * 게시용 스위치 DP 산출. pending 목표가 있고 관측 DP가 목표 상태에 도달했으면 목표를 소비하고,
     * 아직 도달하지 않았으면 목표 전원 상태로 보정한 DP를 돌려준다.
     */
    /**
     * True when every switch DP that [dpStr] reports already carries the requested power, and at
     * least one of them does.
     */
    private fun matchesPendingPowerState(target: PendingPowerTarget, switchDpIds: Set<String>, dpStr: String): Boolean =
        runCatching {
            val json = JSONObject(dpStr)
            val reported = switchDpIds.filter { json.has(it) }
            reported.isNotEmpty() && reported.all { json.opt(it) == target.power }
        }.getOrDefault(false)

    internal fun resolvePublishedSwitchDp(devId: String, freshDps: DeviceDps, dpStr: String): HSwitchDp? {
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
                dp.value == target.power
            } else if (target.power || dp.value) {
                target.pendingDeviceIds.containsAll(switchDpIds)
            } else {
                true
            }
            if (!reached && !matched) {
                // The target stays in the map, and the caller sees the requested power state
                // instead of the stale observed one.
                return dp.copy(value = target.power)
            }
            // This two-argument remove only drops the entry if it still holds this exact target,
            // so a newer target stored concurrently survives.
            pendingPowerTargets.remove(devId, target)
            target.completion.complete(Unit)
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
                val (name, homeId) = tuyaDeviceDataSource.getDeviceBindInfo(devId) ?: return@coroutineScope AlarmTargetInfo(null, null)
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
    internal suspend fun homeNamesForAlarm(): Map<Long, String> {
        // first() takes only the current snapshot and does not wait for later updates.
        val homes = withTimeoutOrNull(500L) { observeHomeSummaries().first() }
        if (homes != null) {
            return homes.associate { it.id to it.name }
        }
        // A failing or null home list yields an empty map, and a home without a name maps to an
        // empty string.
        val tuyaHomes = runCatching { tuyaHomeDataSource.getHomeList() }.getOrNull() ?: emptyList()
        return tuyaHomes.associate { it.homeId to (it.name ?: "") }
    }

    override suspend fun saveHomeLocation(
        lat: Double,
        lon: Double,
        geoName: String,
    ) {
        val homeId = getCurrentHomeId().first()
        // A non-positive id is treated as no selected home, and the call returns silently. It also
        // returns if that home is missing from homesFlow.
        if (homeId <= 0L) return
        val home = homesFlow.first().find { it.id == homeId } ?: return
        // The existing name is passed back unchanged, so only the location fields change.
        tuyaHomeDataSource.updateHomeLocation(
            homeId = homeId,
            name = home.name,
            lon = lon,
            lat = lat,
            geoName = geoName,
        )

        // Reloads after the update so cached detail shows the new coordinates.
        loadHomeDetail(homeId)
    }

    override suspend fun prepareDevicePanel(devId: String) {
        val shortDevId = devId.take(8)
        val deviceHomeId = resolveDeviceHomeId(devId)
        // Example: device in home 5 while home 3 is current gives true. If the device is in home
        // 3, or has no home, it gives false.
        val needsHomeSwitch = deviceHomeId != null && deviceHomeId != currentHomeIdSource.value

        Timber.i("[Alarm][Confirm] ensurePanelReady dev=$shortDevId homeId=$deviceHomeId crossHome=$needsHomeSwitch")

        var homeDetailReady = false

        if (deviceHomeId != null && deviceHomeId != currentHomeIdSource.value) {
            val homeNamesById = homeNamesForAlarm()
            val deviceHomeName = homeNamesById[deviceHomeId].orEmpty()
            val homeDetailDeferred = prefetchHomeDetail(deviceHomeId)
            // The switch runs while the prefetch is in flight rather than after it.
            val switchJob = coroutineScope.launch {
                updateCurrentHome(deviceHomeId, deviceHomeName)
            }
            // A detached watcher that only logs prefetch timing or failure, so this method does
            // not block on logging.
            coroutineScope.launch {
                val start = System.currentTimeMillis()
                runCatching { homeDetailDeferred.await() }
                    .onSuccess {
                        Timber.i(
                            "[Alarm][perf] home detail ready. homeId=%s elapsedMs=%d",
                            deviceHomeId,
                            System.currentTimeMillis() - start,
                        )
                    }
                    .onFailure { Timber.w(it, "[Alarm][Confirm] home detail prefetch failed. homeId=%s", deviceHomeId) }
                switchJob.join()
            }
            val homeDetailResult = runCatching { homeDetailDeferred.await() }
            homeDetailResult.onFailure { Timber.w(it, "[Alarm][Confirm] home detail failed. homeId=$deviceHomeId") }
            // Stays false when the cross-home branch is skipped, which sends a same-home device on
            // to the sync wait below.
            homeDetailReady = homeDetailResult.isSuccess
            // Waits for the switch before checking the device, so the check runs after the switch
            // finishes.
            switchJob.join()
        }

        if (tuyaDeviceDataSource.isDeviceActive(devId)) return

        if (deviceHomeId == null) {
            val homeNamesById = homeNamesForAlarm()
            resolveAlarmTargetInfo(this, devId)
            return
        }

        // A successful detail load that still lacks the device is taken as final, so no more
        // fetches follow.
        if (homeDetailReady) return

        // Waits with a predicate on the device, then checks again, because the wait may end
        // without it appearing.
        awaitHomeDetailSyncInFlight(deviceHomeId) { tuyaDeviceDataSource.isDeviceActive(devId) }
        if (tuyaDeviceDataSource.isDeviceActive(devId)) return

        // Last resort. A failure is only logged, so the method never throws here.
        runCatching { tuyaHomeDataSource.getHome(deviceHomeId) }
            .onFailure { Timber.w(it, "[Alarm][Confirm] getHomeDetail failed. homeId=$deviceHomeId") }
    }

    override suspend fun updateProductOrder(
        homeId: Long,
        roomId: Long,
        orderedItems: List<RoomBizItem>,
    ): AppResult<Unit> {
        return runWithErrorHandling("HomeRepository.updateProductOrder") {
            tuyaHomeDataSource.moveRoomDevGroupList(roomId, orderedItems)
        }
    }

    override suspend fun refreshHomes(): AppResult<Unit> {
        return runWithErrorHandling("HomeRepository.refreshBySwipe") {
            // Tracing sits inside the error wrapper, so the timed block is the refresh itself.
            performanceTracer.traceSuspend("kpi_home_data_load") {
                refreshBySwipe()
            }
        }
    }

    /**
     * The returned job is the only handle to stop the collection. refreshWeatherCache does not
     * suspend, so every value that dashboardState emits ends in exactly one broadcast.
     */
    fun launchSessionScopedListeners(): Job =
        coroutineScope.launch {
            dashboardState.collectLatest {
                refreshWeatherCache()
            }
        }

    override suspend fun executeQuickRecipeWithDialog(homeId: Long, sceneId: String): HQuickRecipeDialogData? {
        // Only the first value of homesFlow is read, so home is a snapshot. An unknown homeId
        // leaves it null, and every list taken from it below becomes empty.
        val home = homesFlow.first().firstOrNull { it.id == homeId }
        // If the live query throws, the code falls back to the snapshot's own and shared devices,
        // or to an empty list when no home matched.
        val actions = try {
            tuyaSceneDataSource.getSceneActionDevices(homeId)
        } catch (e: Exception) {
            Timber.e(e, "씬 액션 기기 목록 조회 실패, homeId=$homeId")
            home?.let { it.devices + it.sharedDevices } ?: emptyList()
        }
        // The scene runs before its detail is fetched, so a null detail returns null after the
        // scene has already executed.
        tuyaSceneDataSource.executeScene(homeId, sceneId)
        val scene = tuyaSceneDataSource.getScene(homeId, sceneId) ?: return null
        return HQuickRecipeDialogData(
            scene.name ?: "",
            scene.buildQuickRecipeItems(
                actions.orEmpty(),
                home?.groups.orEmpty(),
                QuickRecipeStrings(
                    context.getString(R.string.i1),
                    context.getString(R.string.g5),
                    context.getString(R.string.f5),
                    context.getString(R.string.N3),
                    context.getString(R.string.P3),
                    context.getString(R.string.O3),
                ),
                home?.scenes.orEmpty(),
            )
        )
    }

    /**
     * Uses the first item whose type is "temp". For example, a value of " 23.5 " with unit "°C"
     * gives "23.5°C". A value that does not parse as a double, such as "--", gives null, as does
     * no match.
     */
    fun formatHomeIds(items: List<HDashBoardBean>): String? {
        val humid = items.firstOrNull { it.fieldName == "temp" } ?: return null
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
        showDevices(this, deviceIds, homeId)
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
        deleteDevices(deviceIds, homeId)
    }

    fun refreshWeatherCache() {
        // setPackage limits delivery to receivers inside this app's own package.
        val intent = Intent("com.aldano.widget.ACTION_HOME_CHANGED").apply {
            setPackage(context.packageName)
        }
        context.sendBroadcast(intent)
    }

    override suspend fun syncSoundSetting() {
        // When offline, the stored sync flag is left unchanged. Otherwise the Tuya setting is
        // copied into hejhomeDataSource.
        if (!networkManager.isOnline()) return
        val enabled = tuyaSettingInstance.isEnabled()
        hejhomeDataSource.setSoundEnabled(enabled)
    }

    // Replaces the current refresh signal with a fresh one and returns it.
    fun renewRefreshDeferred(): CompletableDeferred<Unit> =
        CompletableDeferred<Unit>().also { readySignal = it }

    override suspend fun hideDevices(
        homeId: Long,
        deviceIds: List<String>,
    ): AppResult<Unit> = runWithErrorHandling("HomeRepository.hideDevices") {
        hideDevices(deviceIds, homeId)
    }

    fun prefetchHomeDetail(homeId: Long): Deferred<HomeBean> {
        val gate = CompletableDeferred<Unit>()
        // LAZY keeps getHome from running until both maps hold the entries and the completion
        // handler is attached. The start() below then begins the fetch. A failure reaches callers
        // when they await the returned Deferred.
        val detail = coroutineScope.async(start = CoroutineStart.LAZY) {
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

    override suspend fun saveSceneOrder(
        homeId: Long,
        orderedSceneIds: List<String>,
    ): AppResult<Unit> = runWithErrorHandling("HomeRepository.updateSceneOrder") {
        tuyaSceneDataSource.updateSceneOrder(homeId, orderedSceneIds)
    }

    override fun setDashboard(dashBoard: List<HDashBoardBean>) {
        // Each assignment is what the collector in launchSessionScopedListeners reacts to.
        dashboardState.value = dashBoard
    }

    /**
     * Records switch DPs that already report the requested power and returns true when a
     * recorded DP reports the opposite state. Unparsable DP strings yield false.
     */
    internal fun hasRevertedSwitch(pending: PendingPowerTarget, switchDpIds: Set<String>, dpStr: String): Boolean =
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

    /**
     * A device counts as known exactly when a timestamp is found for it.
     */
    override suspend fun isDeviceKnown(devId: String): Boolean =
        resolveDeviceHomeId(devId) != null

    /**
     * Nothing is retried while offline, so a later reconnect call can still perform the recovery.
     */
    private suspend fun recoverHomeSyncOnReconnect() {
        if (!networkManager.isOnline()) return
        Timber.i("network restored after failed home sync, retrying. homeId=${currentHomeIdSource.value}")
        // The AppResult of loadHomes is not inspected; the home id below is emitted either way.
        runWithErrorHandling("HomeRepository.recoverHomeSyncOnReconnect") {
            syncHomeList()
        }
        homeIdEvents.tryEmit(currentHomeIdSource.value)
    }

    override fun observeEditMode(): StateFlow<Boolean> = gridViewEnabled

    override suspend fun fetchDashBoard(
        homeId: Long,
        units: Map<String, Any>
    ): List<HDashBoardBean> {
        // Each dashboard entry becomes one HDashBoardBean with its fields copied in order, and the
        // list keeps the data source's order; an empty dashboard gives an empty list.
        return tuyaHomeDataSource.getDashBoards(homeId, units).map { board ->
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
            performanceTracer.traceSuspend("kpi_home_data_load") {
                syncStartupHomes(onDetailLoaded = { releaseGate(gate) })
            }
        }
    }

    override suspend fun deleteScene(homeId: Long, sceneId: String): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.deleteScene") {
            // The remote delete comes first: if it throws, the local record, the registry and the
            // weather refresh are left untouched.
            tuyaSceneDataSource.deleteScene(homeId, sceneId)

            homeDataSource.deleteScene(sceneId)
            // Registering the id after removing the local record records the scene as deleted even
            // if later loads still return it.
            deletedSceneRegistry.markDeleted(sceneId)
            refreshWeatherCache()
        }

    /**
     * 홈 상세를 동기화한다. 현재 홈이면 실패 시 [refreshing] 을 true, 성공 시 false 로 둔다.
     */
    private suspend fun refreshHomeDetailsInternal(
        homeId: Long,
        prefetch: Deferred<HomeBean>?,
        onDetailLoaded: () -> Unit,
    ) {
        // Captured before syncing, so a home switch during the sync does not change which branch
        // updates the flag.
        val isCurrentHome = (homeId == currentHomeIdSource.value)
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

    /**
     * A cold flow, so each collector runs its own collection of the stored index.
     */
    private val tabIndexFlow: Flow<Int> = flow {
        hejhomeDataSource.observeTabIndex().collect { storedIndex ->
            val deviceCount = hejhomeDataSource.getCurrentHomeId().flatMapLatest { homeId ->
                if (homeId <= 0L) flowOf(0) else homeDataSource.observeHomes().map { homes -> homes.firstOrNull { it.id == homeId }?.devices?.size ?: 0 }
            }.first()
            // Tab 1 is swapped for 0 when the current home has no devices; for example, stored 1
            // with home 7 at 0 devices emits 0, while stored 2 emits 2. A home id of 0 or less
            // counts as 0 devices.
            emit(if (storedIndex == 1 && deviceCount == 0) 0 else storedIndex)
        }
    }

    override suspend fun renameHome(homeId: Long, homeName: String): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.updateCurrentHome") {
            updateCurrentHome(homeId, homeName)
        }

    override fun observeTabIndex(): Flow<Int> = tabIndexFlow

    override suspend fun controlGroup(groupId: Long, dpRequest: DPRequest): AppResult<Unit> =
        runWithErrorHandling("device.control.publishDpsGroup", DEVICE_DP_SEND_INVALID_ERROR) {
            tuyaDeviceDataSource.publishGroupDps(groupId, dpRequest)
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
        hejhomeDataSource.setWindSpeedUnit(order)
    }

    override suspend fun setGridMode(isGrid: Boolean) {
        hejhomeDataSource.setGridView(isGrid)
    }

    // Reloads the current home when devices listed in the cached home are missing from the SDK.
    suspend fun refreshIfSdkDroppedDevices() {
        val homeId = currentHomeIdSource.value.takeIf { it > 0L } ?: return
        // Reads the cached UI list rather than the SDK, so an unpopulated list or an unknown id
        // ends the check.
        val home = homesFlow.first().firstOrNull { it.id == homeId } ?: return
        // Each cached device is looked up through the SDK's getDeviceBean.
        val dropped = getUnknownDeviceIds(home, tuyaDeviceDataSource::isDeviceOnlineCached)
        if (dropped.isEmpty()) return
        Timber.i("foreground: SDK dropped ${dropped.size} device(s) while in background, refreshing. homeId=$homeId")
        loadHomeDetail(homeId)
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
            homeDataSource.saveScenes(homeId, scenes.orEmpty())
            refreshWeatherCache()
        }.onFailure { Timber.e(it, "scene list refresh failed, homeId=$homeId") }
    }

    override fun observeSelectedDevices(homeId: Long): Flow<Set<String>> =
        hejhomeDataSource.quickControlExpandedIds(homeId)

    suspend fun registerDevice(homeId: Long, deviceIds: List<String>, groupIds: List<Long>) {
        coroutineScope {
            RegisterDeviceLambda(homeId, deviceIds, groupIds, this@HomeRepositoryImpl)(this)
        }
    }

    override suspend fun removeDashboardItem(homeId: Long, itemId: String) {
        hejhomeDataSource.toggleQuickControlExpanded(homeId, itemId)
    }

    @Volatile
    private var pendingCompletion: CompletableDeferred<Unit>? = null

    private val signalChannel = Channel<Unit>()

    private val enabledFlow: Flow<Boolean> = hejhomeDataSource.getSoundEnabled().map { it ?: true }
    private val countFlow: Flow<Int> = hejhomeDataSource.getPressureUnit().map { it ?: 1 }
    private val sortOrderFlow: Flow<Int> = hejhomeDataSource.getTemperatureUnit().map { it ?: 1 }

    /**
     * Returns without action if no device ids are pending, the device has no DPs or switch DP, or
     * the device already reports the target power. For example, target power true with the switch
     * reporting false leads to a resend to the origin device.
     */
    private suspend fun resendPowerToggle(devId: String, target: PendingPowerTarget) {
        if (target.pendingDeviceIds.isEmpty()) return
        val dps = tuyaDeviceDataSource.getDeviceDps(devId) ?: return
        val currentPower = dps.switchDp?.value ?: return
        if (currentPower == target.power) return
        // Another toggle has replaced this target in the meantime.
        if (pendingPowerTargets[devId] !== target) return

        // A null result or a non-cancellation failure counts as not sent. Cancellation, including
        // the 3 s timeout, is rethrown and ends the job.
        val sent = try {
            withTimeout(3000L) {
                tuyaDeviceDataSource.publishDps(target.request)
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
            target.completion.await()
        }
    }

    override suspend fun setTempUnit(value: Int) {
        hejhomeDataSource.setTemperatureUnit(value)
    }

    /**
     * Uses a positive cached home id first, then asks the cloud. A zero or negative id, or any
     * exception, yields null.
     */
    private suspend fun resolveDeviceHomeId(devId: String): Long? {
        val cached = homeDataSource.getDeviceNameAndHomeId(devId)?.second
        if (cached != null && cached > 0) return cached

        return try {
            val info = tuyaDeviceDataSource.getDeviceBindInfo(devId)
            val homeId = info?.second
            homeId?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }

    override fun observeGridColumns(): Flow<Int> {
        return countFlow
    }

    /**
     * A stored unit wins. Otherwise the user's unit is kept only if it is 2, any other value
     * becomes 1, and that result is stored. With no user, 1 is returned and nothing is stored.
     */
    internal suspend fun resolveWeatherTempUnit(): Int {
        val cached = hejhomeDataSource.getTemperatureUnit().first()
        if (cached != null) return cached

        val user = tuyaUserDataSource.user ?: return 1
        val unit = user.tempUnit.takeIf { it == 2 } ?: 1
        hejhomeDataSource.setTemperatureUnit(unit)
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
    internal fun scheduleControlDpVerify(devId: String) {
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
        tuyaSettingInstance.setEnabled(value)
        hejhomeDataSource.setSoundEnabled(value)
    }

    /**
     * Looks the device up in each home in [homeNames] at once and returns the first home that
     * holds it, or null when none does.
     */
    private suspend fun sweepHomeDetailsForDevice(
        devId: String,
        homeNames: Map<Long, String>,
    ): AlarmTargetInfo? = coroutineScope(sweepHomeDetailsForDeviceBlock(homeNames, this, devId))

    override fun observeSortOrder(): Flow<Int> {
        return sortOrderFlow
    }

    override fun observeViewMode(): Flow<Int> = deviceCountChangedFlow

    override suspend fun setGridColumns(value: Int) {
        hejhomeDataSource.setPressureUnit(value)
    }

    /**
     * The scenes of the current home, or an empty list while that home is not in homesFlow.
     */
    override fun observeScenes(): Flow<List<HScene>> =
        combine(homesFlow, currentHomeId) { homes, homeId ->
            homes.firstOrNull { it.id == homeId }?.scenes.orEmpty()
        }

    /**
     * Re-reads the home list after the user's membership of a home changed; a failure is only
     * logged, like the other home event handlers.
     */
    override suspend fun refreshSharedMembers() {
        runCatching { syncHomeList() }
            .onFailure { Timber.e(it, "refreshSharedMembers: home list sync failed") }
    }

    private suspend fun syncHomeDetails(
        homeId: Long,
        deferred: Deferred<HomeBean>?,
        onDetailLoaded: () -> Unit,
    ) {
        // Everything in this block is timed under the scene-load trace; the weather refresh below
        // falls outside it.
        performanceTracer.traceSuspend("kpi_scene_data_load") {
            val homeDetail = getHomeDetailForSync(homeId, deferred)

            // Fires before scenes are loaded, so callers can react to the detail alone.
            onDetailLoaded()

            val sceneBeanList = tuyaSceneDataSource.getScenes(homeId)

            // Find existing home to preserve sortIndex
            val existingHomes = homesFlow.first()
            val existingHome = existingHomes.find { it.id == homeId }
            // Keeps the cached order, so a home cached with sortIndex 3 stays at 3; a home not yet
            // cached gets 0.
            val sortIndex = existingHome?.homeOrder ?: 0

            var initialHomeBean = homeDetail.toHHomeBean(sceneBeanList.orEmpty(), sortIndex)

            // Home detail may come back without devices the cache still has; retry once
            val cacheLostAllDevices = initialHomeBean.devices.isEmpty() &&
                existingHome != null && existingHome.devices.isNotEmpty()
            val cacheLostSomeDevices = hasLostDevices(initialHomeBean, existingHome)

            // Only one retry is made; if it also comes back short, the merged result is stored
            // anyway.
            if (cacheLostAllDevices || cacheLostSomeDevices) {
                Timber.w("home detail returned devices=${initialHomeBean.devices.size} shared=${initialHomeBean.sharedDevices.size} " +
                    "while cache has ${existingHome?.devices?.size} / ${existingHome?.sharedDevices?.size}, retrying. homeId=$homeId")

                // Waits one second before asking the SDK again.
                delay(1000L)

                val retryHomeDetail = tuyaHomeDataSource.getHome(homeId)
                val retryHomeBean = retryHomeDetail.toHHomeBean(sceneBeanList.orEmpty(), sortIndex)
                // The flag tells the merge whether the first response came back with no devices at
                // all, as opposed to only some missing.
                initialHomeBean = mergeRetriedDevices(initialHomeBean, retryHomeBean, cacheLostAllDevices)

                Timber.w("home detail retry result: devices=${initialHomeBean.devices.size} " +
                    "shared=${initialHomeBean.sharedDevices.size}, homeId=$homeId")
            }

            // Merge hidden status from SDK into converted home bean
            val homeBean = try {
                // The pair is destructured as hidden device ids first and hidden group ids second.
                val (hiddenDeviceIds: List<String>, hiddenGroupIds: List<String>) =
                    tuyaDeviceDataSource.getHomeDeviceAndGroupIds(homeId) ?: (emptyList<String>() to emptyList<String>())

                val hiddenDeviceIdSet = hiddenDeviceIds.toSet()
                // Group ids arrive as strings: "12" becomes 12L, and a non-numeric id is dropped.
                val hiddenGroupIdSet = hiddenGroupIds.mapNotNull { it.toLongOrNull() }.toSet()

                // Every hidden flag is overwritten, not just set: an item whose id is absent from
                // the set becomes visible.
                initialHomeBean.copy(
                    devices = initialHomeBean.devices.map { it.copy(isHidden = it.id in hiddenDeviceIdSet) },
                    sharedDevices = initialHomeBean.sharedDevices.map { it.copy(isHidden = it.id in hiddenDeviceIdSet) },
                    groups = initialHomeBean.groups.map { it.copy(isHidden = it.id in hiddenGroupIdSet) },
                    sharedGroups = initialHomeBean.sharedGroups.map { it.copy(isHidden = it.id in hiddenGroupIdSet) },
                )
            } catch (e: Exception) {
                // On any failure the bean keeps the hidden flags it came with from the mapping.
                Timber.e(e, "Failed to query hidden device/group list, skipping hidden status")
                initialHomeBean
            }

            homeDataSource.saveHome(homeBean)
            // Owned and shared device ids are reported together as one list.
            publicCloudDeviceListSync.onDevicesSeen(
                homeBean.devices.map { it.id } + homeBean.sharedDevices.map { it.id }
            )

            loadHomeSwitchesAsync(homeId, homeBean)
        }

        // Runs after the trace ends, once the home has been stored.
        refreshWeatherCache()
    }

    @Volatile
    private var syncCompletion: CompletableDeferred<Unit>? = null

    override suspend fun setSceneEnabled(sceneId: String, isEnable: Boolean): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.updateSceneEnable") {
            // getOrPut reuses the Mutex stored for this scene id or stores a new one, so two
            // toggles of one scene cannot interleave their read, write and rollback, while
            // different scenes proceed independently.
            val mutex = deviceMutexes.getOrPut(sceneId) { Mutex() }
            mutex.withLock {
                // The check is inside the lock, so no local write is made unless the device
                // reports being online; the IOException propagates out of the block.
                if (!networkManager.isOnline()) {
                    throw IOException("scene toggle requires network")
                }
                // Tuya 호출보다 먼저 Room을 update하고, Tuya 실패 시 이전 값으로 롤백한다.
                val previousValue = homesFlow
                    .first()
                    .asSequence()
                    .flatMap { it.scenes }
                    .firstOrNull { it.id == sceneId }
                    ?.isEnabled
                // 같은 값이면 아무것도 하지 않는다 (no-op toggle).
                if (previousValue == isEnable) return@withLock
                homeDataSource.setSceneEnabled(sceneId, isEnable)
                try {
                    tuyaSceneDataSource.setSceneEnabled(sceneId, isEnable)
                } catch (e: Throwable) {
                    // 실패 시 Room을 이전 값으로 롤백한다.
                    if (previousValue != null) {
                        // Example: the scene is stored as true and the request is false. Room
                        // becomes false, the Tuya call throws, Room is set back to true, and the
                        // error is rethrown. A scene missing from the home list has a null
                        // previous value and is not restored.
                        homeDataSource.setSceneEnabled(sceneId, previousValue)
                    }
                    throw e
                }
            }
        }

    /**
     * 서버 home 목록을 받아 Room 캐시에 적재한다.
     */
    internal suspend fun syncHomeList(): List<HomeBean> {
        // homeStatus == 3 인 홈은 제외한다.
        val remoteHomes = ensureRemoteHomeListExists().filter { it.homeStatus != 3 }
        val remoteIds = remoteHomes.map { it.homeId }
        // The index is the position within the filtered server order, so the second kept home is
        // converted with 1.
        val hHomes = remoteHomes.mapIndexed { index, home -> home.toHHomeBean(index) }
        homeDataSource.saveHomes(hHomes)
        // Only the cached homes the server no longer lists are dropped.
        val staleIds = localHomesFlow.first().map { it.id }.filterNot { it in remoteIds }
        if (staleIds.isNotEmpty()) homeDataSource.deleteHomes(staleIds)
        // Returns the filtered server beans, not the converted local ones.
        return remoteHomes
    }

    override suspend fun removeGroups(
        homeId: Long,
        groupIds: List<Long>
    ): AppResult<Unit> =
        runWithErrorHandling("HomeRepository.dismissGroups") {
            // Only the group ids are handed to dismissGroups, under the dismiss-groups trace
            // label.
            dismissGroups(groupIds)
        }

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

    private val syncMutex = Mutex()

    /**
     * Picks which home to load. A positive stored home id that is found among the observed homes
     * is loaded directly; otherwise the list is fetched remotely and countNewHomes chooses the
     * target id. Cancellation is rethrown before the general catch, so a cancelled sync does not
     * set refreshing.
     */
    internal suspend fun syncStartupHomes(onDetailLoaded: () -> Unit) {
        try {
            // A missing id becomes 0, which fails the positive check and forces the remote path.
            val homeId = hejhomeDataSource.getCurrentHomeId().first() ?: 0L
            val cached = if (homeId > 0L) {
                // Suspends until homesFlow emits its first list.
                homesFlow.first().firstOrNull { it.id == homeId }
            } else {
                null
            }
            // Reuse the cached home unless its status is 1 or 3
            if (cached != null && cached.homeStatus != 1 && cached.homeStatus != 3) {
                loadHomeDetail(homeId, onDetailLoaded = onDetailLoaded)
                return
            }
            val remoteHomes = syncHomeList()
            val targetHomeId = ensureCurrentHomeSelected(remoteHomes)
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
            runHideGroups(groupIds, homeId)
        }

    override fun observeHomes(): Flow<List<HHomeBean>> = homesFlow

    override fun observeLoading(): StateFlow<Boolean> = loadingState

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

    override fun prefetchHomes() {
        synchronized(monitor) {
            // Returns early while an earlier warm-up is still running, so repeated calls during
            // that time launch nothing new.
            if (pendingOperation?.isActive == true) return
            lastSyncId = SystemClock.elapsedRealtime()
            val deferred = renewRefreshDeferred()

            // invokeOnCompletion releases the gate however the async ends, including on failure or
            // cancellation.
            pendingOperation = coroutineScope.async { refreshForStartupInternal(deferred) }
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
        errorCatcher.catching(context, TuyaErrorConverter::authError, unknownFallback, block)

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
            refreshForStartupInternal(newGate)
        } finally {
            releaseGate(newGate)
        }
    }

    /**
     * Returns the data source's cached online state unchanged, including null.
     */
    override fun isDeviceReady(devId: String): Boolean? =
        tuyaDeviceDataSource.isDeviceOnlineCached(devId)

    /**
     * Each emission rebuilds every home with the default room first, so a home with rooms [a, b]
     * is seen as [default, a, b].
     */
    private val homeSummaries: Flow<List<HHomeBean>> = homesFlow
        .map { homes ->
            homes.map { home ->
                addDefaultRoom(home)
            }
        }

    /**
     * Mutex is not reentrant, so nothing run inside homeLock may try to lock it again.
     */
    private val homeLock = Mutex()

    private suspend fun updateCurrentHome(homeId: Long, homeName: String) {
        // Holding the lock keeps two home switches from interleaving, such as one marking home A
        // while another syncs home B.
        homeLock.withLock {
            currentHomeIdSource.value = homeId

            hejhomeDataSource.setCurrentHomeId(homeId)
            tuyaHomeDataSource.updateCurrentHome(homeId, homeName)
            refreshWeatherCache()
        }
    }

    override fun observeHomeSummaries(): Flow<List<HHomeBean>> = homeSummaries

    // 방 목록 맨 앞에 id 411인 기본 방을 추가한다.
    private fun addDefaultRoom(home: HHomeBean): HHomeBean {
        return home.copy(
            rooms = listOf(HRoomBean(411L, "")) + home.rooms
        )
    }

    override suspend fun readProductWarn(devId: String) {
        // Captured before clearDevice so its warn id and uid can still be used after the store
        // entry is removed.
        val cachedWarn = AlarmWarnLevelStore.warns.value[devId]
        AlarmWarnLevelStore.clearDevice(devId)
        // If the lookup gives null and no home is set, the method logs and returns without sending
        // a request.
        val homeId = resolveDeviceHomeId(devId)
            ?: currentHomeIdSource.value.takeIf { it != 0L }
            ?: run {
                Timber.w("[Alarm][WarnRead] skip(homeId unresolved) dev=${devId.take(8)}")
                return
            }
        // A cached warnId avoids a server call. Otherwise the first product warn for this device
        // in the home is used.
        val serverWarn = if (cachedWarn?.lastProdWarnId == null) {
            tuyaDeviceDataSource.getProductWarns(homeId).orEmpty().firstOrNull { it.devId == devId }
        } else {
            null
        }
        val warnId = cachedWarn?.lastProdWarnId
            ?: serverWarn?.lastProdWarnId
            ?: run {
                Timber.w("[Alarm][WarnRead] skip(warnId unresolved) dev=${devId.take(8)} homeId=$homeId")
                return
            }
        Timber.i("[Alarm][WarnRead] request dev=${devId.take(8)} homeId=$homeId warnId=$warnId")

        tuyaDeviceDataSource.updateProductWarn(
            homeId = homeId,
            devId = devId,
            lastProdWarnId = warnId,
            uid = cachedWarn?.uid ?: serverWarn?.uid.orEmpty(),
        )
    }

    private suspend fun applySharedProductOrderFromServer(homeId: Long) {
        try {
            // 공유 정렬 설정이 꺼져 있으면 서버 값으로 덮어쓰지 않는다.
            val sharedOrderEnabled = homeDataSource.isSharedOrderEnabled(homeId)
            if (!sharedOrderEnabled) return

            // 서버 정렬값이 비어 있으면 로컬 데이터를 덮어쓰지 않는다.
            val serverOrders = tuyaHomeDataSource.getProductSorts(homeId)
            if (serverOrders.isEmpty()) return
            homeDataSource.saveProductSorts(homeId, serverOrders)
        } catch (e: Exception) {
            Timber.e(e, "Failed to apply shared product order, keeping cached values. homeId=$homeId")
        }
    }

    /**
     * 정해진 타임아웃 안에서 백그라운드로 날씨 정보를 미리 불러온다.
     */
    private fun warmUpWeather() {
        coroutineScope.launch {
            // withTimeout throws a cancellation exception after 10 seconds, and launch treats it
            // as cancellation, so the warm-up simply stops without reaching the scope's error
            // handling.
            withTimeout(WEATHER_WARMUP_TIMEOUT_MS) {
                refreshWeatherCache()
            }
        }
    }

    /**
     * Data class equality compares all three fields, with the id lists matched element by element
     * in order.
     */
    data class DeviceListenerKey(
        val homeId: Long,
        val deviceIds: List<String>,
        val groupIds: List<Long>
    )

    // Tracks a requested power state, the devices still pending and a completion signal.
    internal class PendingPowerTarget(
        val request: DPRequest
    ) {
        /**
         * The cast requires a Boolean request value; any other value, or null, makes construction
         * throw.
         */
        val power: Boolean = request.value as Boolean
        /**
         * A concurrent key set lets device ids be removed from several threads without extra
         * locking.
         */
        val pendingDeviceIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /**
         * Coroutines awaiting this deferred stay suspended until it is completed; it completes
         * only once.
         */
        val completion: CompletableDeferred<Unit> = CompletableDeferred()
    }

    /**
     * As a data class it gets equals and hashCode over all five fields, so a change of any unit
     * gives a different key.
     */
    internal data class WeatherFetchKey(
        val homeId: Long,
        val home: HHomeBean?,
        val tempUnit: Int,
        val pressureUnit: Int,
        val windspeedUnit: Int
    )

    /**
     * Starts listening to the devices and groups of [home] so their switches stay current,
     * replacing the listener started by an earlier load of the same home.
     */
    private fun loadHomeSwitchesAsync(homeId: Long, home: HHomeBean) {
        val key = "home-$homeId"
        activeJobs.remove(key)?.cancel()
        val deviceIds = (home.devices + home.sharedDevices).map { it.id }
        val groupIds = (home.groups + home.sharedGroups).map { it.id }
        val job = coroutineScope.launch { registerDevice(homeId, deviceIds, groupIds) }
        activeJobs[key] = job
        job.invokeOnCompletion { activeJobs.remove(key, job) }
    }

    /** Weather and dashboards of [homeId] for [localeTag]; the cached copy comes first. */
    private fun observeWeather(homeId: Long, units: List<Int>, localeTag: String): Flow<HWeatherBean?> = flow {
        emitWeatherFlow(homeId, this@HomeRepositoryImpl, homesFlow.first().firstOrNull { it.id == homeId }, localeTag)
    }

    /** Sends one home change event of the SDK to its handler. */
    private suspend fun handleHomeEvent(event: TuyaHomeChangeEvent, scope: CoroutineScope) {
        when (event) {
            is TuyaHomeChangeEvent.HomeAdded -> handleHomeAdded(event.homeId)
            is TuyaHomeChangeEvent.HomeInvited -> handleHomeInvited(event.homeId, event.homeName.orEmpty())
            is TuyaHomeChangeEvent.HomeRemoved -> handleHomeRemoved(event.homeId)
            is TuyaHomeChangeEvent.HomeInfoChanged -> handleHomeInfoChanged(event.homeId)
        }
    }

    /** A sync of the current home that failed while offline is retried once the network is back. */
    private suspend fun onNetworkStateChanged(connected: Boolean) {
        if (connected && refreshing) recoverHomeSyncOnReconnect()
    }

    /** Loads the homes for the start of the app once it reports initialized. */
    private suspend fun onAppInitialized() {
        refreshForStartup()
    }

    private fun registerMainThreadListeners() = registerLifecycleObserver()

    private fun launchCurrentJob(): Job = launchSessionScopedListeners()

    /**
     * Runs [block] under [context] and turns a failure into AppResult.Failure through the Tuya
     * error converter; [unknownFallback] replaces an unknown error.
     */
    private suspend fun <T> runWithErrorHandling(
        context: String,
        unknownFallback: AppError? = null,
        block: suspend () -> T,
    ): AppResult<T> = errorCatcher.catching(context, TuyaErrorConverter::authError, unknownFallback, block)

    private suspend fun <T> runWithErrorHandlingDefault(context: String, block: suspend () -> T): AppResult<T> =
        runWithErrorHandling(context, null, block)

    /** Loads the detail of [homeId] into the local store, using [prefetched] when given. */
    internal suspend fun loadHomeDetail(
        homeId: Long,
        prefetched: Deferred<HomeBean>? = null,
        onDetailLoaded: () -> Unit = {},
    ) = refreshHomeDetailsInternal(homeId, prefetched, onDetailLoaded)

    companion object {
        /**
         * One shared error value, handed to runWithErrorHandling by device and group control.
         */
        private val DEVICE_DP_SEND_INVALID_ERROR = AppError.DeviceError(AppError.Device.DpSendInvalid)

        /**
         * Reuse window for refreshForStartup: a warm-up launched at elapsed time 100,000 ms is
         * still reused at 125,000 ms (difference 25,000 ≤ 30,000) even if it has finished, but not
         * at 131,000 ms.
         */
        private const val DASHBOARD_QUERY_DEBOUNCE_WINDOW_MS = 30_000L
        private const val WEATHER_WARMUP_TIMEOUT_MS = 10_000L
    }

    // Runs after every property above is set, since the collectors it starts read them.
    init {
        coroutineScope.launch {
            // Returns early when no home is stored or the id is 0 or negative, so no sync runs for
            // an unknown home.
            val homeId = hejhomeDataSource.getCurrentHomeId().first()?.takeIf { it > 0L } ?: return@launch
            currentHomeIdSource.value = homeId
            // runCatching keeps a failed sync from throwing into coroutineScope; the error is
            // only logged.
            runCatching {
                tuyaHomeDataSource.updateCurrentHome(homeId, "")
            }.onFailure { e ->
                Timber.w(e, "init Tuya SDK sync failed, homeId=$homeId")
            }
        }
        coroutineScope.launch {
            val scope = this
            var handled = false
            _isAppInitialized.collectLatest { initialized ->
                // The first emission is the current state, not a change
                if (!handled) {
                    handled = true
                    return@collectLatest
                }
                if (initialized) {
                    // Launched in the outer coroutine rather than inside the collectLatest block,
                    // so a later emission cancelling that block does not cancel an
                    // onAppInitialized call that is already running.
                    scope.launch { onAppInitialized() }
                }
            }
        }
        // Posted to the main looper, so registerMainThreadListeners runs on the main thread after
        // the constructor returns, whatever thread builds this class.
        Handler(Looper.getMainLooper()).post { registerMainThreadListeners() }
        currentJob = launchCurrentJob()
        coroutineScope.launch { sessionEventBus.events.collect(SessionEventCollector(this@HomeRepositoryImpl)) }
        coroutineScope.launch {
            // distinctUntilChanged passes only transitions, so connected values true, true, false
            // call onNetworkStateChanged twice, once with true and once with false.
            networkManager.observeNetworkState().map { it is NetworkState.Connected }.distinctUntilChanged().collect { connected ->
                onNetworkStateChanged(connected)
            }
        }
        coroutineScope.launch {
            val scope = this
            // The collecting coroutine is passed along so handleHomeEvent can launch child work
            // that lives as long as this collector.
            tuyaHomeDataSource.observeHomeChanges().collect { event ->
                handleHomeEvent(event, scope)
            }
        }
    }
}
