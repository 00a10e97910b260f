/*
 * Implements the home repository by joining local stores, the Tuya home, scene, device and user
 * data sources, network state and the app-wide coroutine scope into shared flows. Home lists and
 * weather are shared with shareIn, which keeps the upstream alive for five seconds after the last
 * subscriber leaves and replays the latest value to new ones. Construction starts long-lived
 * coroutines in applicationScope: a conflated widget broadcast loop, an initial Tuya sync of the
 * stored home, and collectors for app initialization, network changes and home events. Property
 * initializers and init blocks run in textual order, so anything an init block touches must be
 * declared above it.
 */
package com.aldano.core.repository.impl

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.base.util.AppLocaleState
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HWeatherBean
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeInvitationEvent
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.core.repository.cache.WeatherCacheStore
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.instance.TuyaSettingInstance
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.smart.home.sdk.bean.HomeBean
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class HomeRepositoryImpl @Inject constructor(
    private val hejhomeDataSource: HejhomeDataSource,
    private val homeDataSource: HomeDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val performanceTracer: PerformanceTracer,
    private val tuyaSettingInstance: TuyaSettingInstance,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val errorCatcher: ErrorCatcher,
    private val sessionEventBus: SessionEventBus,
    private val networkManager: NetworkManager,
    private val accountRepository: AccountRepository,
    private val weatherCacheStore: WeatherCacheStore,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    @ApplicationContext private val context: Context,
    private val applicationScope: CoroutineScope,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync
) : HomeRepository {

    /**
     * Conflated, so any number of sends made while the loop below is waiting collapse into one
     * pending value and produce a single broadcast.
     */
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)

    init {
        // Notifies the widget of device state changes, at most once per 1.5 seconds
        applicationScope.launch {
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
    private val pendingPowerTargets = ConcurrentHashMap<String, PendingPowerTarget>()
    private val deviceSyncMutex = Mutex()
    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()

    private val homesFlow = homeDataSource.z()
        .shareIn(applicationScope, SharingStarted.WhileSubscribed(5000), replay = 1)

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

    private val currentHomeIdSource = MutableStateFlow(0L)
    private val currentHomeIdFlow: Flow<Long> = currentHomeIdSource.asStateFlow()

    private var currentJob: Job? = null

    /**
     * A missing stored home id becomes 0, so collectors never see null and must treat 0 as no
     * home.
     */
    override val currentHomeId: Flow<Long> = hejhomeDataSource.getCurrentHomeId().map { it ?: 0L }

    private val homeListWithFamilySharing: Flow<List<HHomeBean>> = homesFlow
        .combine(hejhomeDataSource.l()) { homes, scene ->
            val convert = scene == 2
            homes.map { home ->
                val updated = if (convert) home.convertHome() else home
                updated.refreshHomeBean()
            }
        }
        .shareIn(
            applicationScope,
            SharingStarted.WhileSubscribed(5000),
            replay = 1
        )

    /**
     * Not wrapped in shareIn, so unlike homesFlow it gets no replay or shared upstream from this
     * class.
     */
    private val localHomesFlow: Flow<List<HHomeBean>> = homeDataSource.z()

    private val dashboardStateFlow = MutableStateFlow<List<HDashBoardBean>?>(null)

    private val lastDashboardLoadId = AtomicLong(-1L)
    private val lastWeatherLoadId = AtomicLong(-1L)

    /**
     * Bumping this counter changes the dedup key below and forces weather to be loaded again even
     * when home and language are unchanged.
     */
    private val dashboardVersionCounter: MutableStateFlow<Int> = MutableStateFlow(0)

    private val weatherBaseFlow: Flow<HWeatherBean?> = combine(
            combine(
                currentHomeId,
                homesFlow,
                hejhomeDataSource.l(),
                hejhomeDataSource.d(),
                hejhomeDataSource.p()
            ) { homeId, homes, memberCount, deviceTotal, deviceChanges ->
                Triple(homeId, homes, listOf(memberCount, deviceTotal, deviceChanges))
            },
            AppLocaleState.currentLanguage(),
            dashboardVersionCounter
        ) { base, language, version ->
            Triple(base, language, version)
        }
        .distinctUntilChangedBy { triple -> Triple(triple.first.first, triple.second, triple.third) }
        .flatMapLatest { triple ->
            observeWeather(triple.first.first, triple.first.third, triple.second)
        }
        .distinctUntilChanged()
        .shareIn(
            applicationScope,
            SharingStarted.WhileSubscribed(5000),
            replay = 1
        )

    override val weatherFlow: Flow<HWeatherBean?> = combine(weatherBaseFlow, dashboardStateFlow) { bean, dashboards ->
        if (bean != null && dashboards != null) {
            val displayText = findWeatherDisplayText(dashboards)
            // If no display text is found among the dashboards, the bean's own text is kept.
            bean.copy(displayText = displayText ?: bean.displayText, dashboards = dashboards)
        } else {
            bean
        }
    }

    private val gridViewEnabled: StateFlow<Boolean> = hejhomeDataSource.a()
        .stateIn(applicationScope, SharingStarted.Eagerly, runBlocking { hejhomeDataSource.a().first() })

    override val isGridViewEnabled: StateFlow<Boolean> get() = gridViewEnabled

    private val familyInvitationEvent: MutableSharedFlow<HomeInvitationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    override val familyInvitation: Flow<HomeInvitationEvent> = familyInvitationEvent

    private val mtx = Mutex()
    private val stateLock = Any()

    override val isAutoFamilyEntryEnabled: Flow<Boolean> = hejhomeDataSource.n()

    override val familyMemberCount: Flow<Int> = hejhomeDataSource.l()

    override val deviceCount: Flow<Int> = hejhomeDataSource.d()
    override val deviceCountChangedFlow: Flow<Int> = hejhomeDataSource.p()

    /**
     * Starts as true. Because a StateFlow drops equal values, another true reaches collectors only
     * after it has first been set to false.
     */
    private val _isAppInitialized = MutableStateFlow(true)

    override val isAppInitialized: StateFlow<Boolean> = _isAppInitialized.asStateFlow()

    init {
        applicationScope.launch {
            // Returns early when no home is stored or the id is 0 or negative, so no sync runs for
            // an unknown home.
            val homeId = hejhomeDataSource.getCurrentHomeId().first()?.takeIf { it > 0L } ?: return@launch
            currentHomeIdSource.value = homeId
            // runCatching keeps a failed sync from throwing into applicationScope; the error is
            // only logged.
            runCatching {
                tuyaHomeDataSource.syncHome(homeId, "")
            }.onFailure { e ->
                Timber.w(e, "init Tuya SDK sync failed, homeId=$homeId")
            }
        }
        applicationScope.launch {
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
        applicationScope.launch {
            // distinctUntilChanged passes only transitions, so connected values true, true, false
            // call onNetworkStateChanged twice, once with true and once with false.
            networkManager.observeNetworkState().distinctUntilChanged().collect { connected ->
                onNetworkStateChanged(connected)
            }
        }
        applicationScope.launch {
            val scope = this
            // The collecting coroutine is passed along so handleHomeEvent can launch child work
            // that lives as long as this collector.
            tuyaHomeDataSource.homeEvents().collect { event ->
                handleHomeEvent(event, scope)
            }
        }
    }

    companion object
}
