/*
 * Implements HomeRepository by holding the shared state for homes, the selected home, the
 * dashboard, weather, the tab index and refreshes, using the local, Room and Tuya data sources and
 * the network, account and cache helpers passed to the constructor. Mutable values live in
 * MutableStateFlow or MutableSharedFlow fields and are exposed through read-only Flow views. Some
 * views use drop(1) so collectors see only later changes, and some use distinctUntilChanged so
 * equal values are skipped. Per-device work is tracked in concurrent maps keyed by string, while
 * home detail lookups and refresh bookkeeping use plain maps and fields guarded by a lock or
 * mutex.
 */
package com.aldano.core.repository.impl

import android.content.Context

import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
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
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.sync.Mutex

class HomeRepositoryImpl(
    private val hejhomeDataSource: HejhomeDataSource,
    private val homeDataSource: HomeDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaUserDataSource: TuyaUserDataSource,
    private val performanceTracer: com.aldano.core.base.performance.PerformanceTracer,
    private val tuyaSettingInstance: TuyaSettingInstance,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val errorCatcher: ErrorCatcher,
    private val sessionEventBus: com.aldano.core.repository.session.SessionEventBus,
    private val networkManager: NetworkManager,
    private val accountRepository: com.aldano.core.repository.AccountRepository,
    private val weatherCacheStore: WeatherCacheStore,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
) : HomeRepository {

    /**
     * Created with no capacity argument, so it is a rendezvous channel: each send suspends until a
     * receiver takes the value.
     */
    private val refreshRequests: Channel<Unit> = Channel()
    /**
     * Keyed by a device string; ConcurrentHashMap lets coroutines on different threads add, read
     * and replace entries without an outside lock.
     */
    private val deviceJobs = ConcurrentHashMap<String, Job>()
    private val pendingPowerTargets = ConcurrentHashMap<String, PendingPowerTarget>()
    private val homesMutex = Mutex()
    private val deviceMutexes = ConcurrentHashMap<String, Mutex>()
    /**
     * A MutableSharedFlow with default settings keeps no replay, so a collector receives only the
     * lists emitted after it subscribes.
     */
    private val homesSharedFlow: SharedFlow<List<HHomeBean>> = MutableSharedFlow()
    private val homeIdEvents = MutableSharedFlow<Long>()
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
     * Starts at 0L before any home is set, and a StateFlow does not emit when the new value equals
     * the current one.
     */
    private val currentHomeIdState = MutableStateFlow(0L)
    private val currentHomeIdFlow: Flow<Long> = currentHomeIdState.asStateFlow()
    /**
     * A StateFlow replays its current value to each new collector, and drop(1) discards that
     * value. For example, a collector that attaches while the id is 5 receives nothing until the
     * id changes to 7.
     */
    private val homeIdChanges: Flow<Long> = currentHomeIdState.drop(1)
    private val homesFlow: Flow<List<HHomeBean>> = homesSharedFlow
    /**
     * distinctUntilChanged compares lists with equals, so a list holding the same elements in the
     * same order as the previous one is not emitted again.
     */
    private val distinctHomesFlow: Flow<List<HHomeBean>> = homesSharedFlow.distinctUntilChanged()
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
    private val weatherFlow: Flow<HWeatherBean> = MutableSharedFlow()
    private val distinctWeatherFlow: Flow<HWeatherBean> = weatherFlow.distinctUntilChanged()
    private val serviceReadyState: StateFlow<Boolean> = MutableStateFlow(false)
    private val homeInvitationEvents = MutableSharedFlow<HomeInvitationEvent>()
    private val homeInvitationEventFlow: Flow<HomeInvitationEvent> = homeInvitationEvents.asSharedFlow()

    // Guards pendingRefresh and lastRefreshAtMillis
    private val refreshMutex = Mutex()
    private val refreshLock = Any()
    private var pendingRefresh: Deferred<AppResult<Unit>>? = null
    /**
     * Millisecond timestamp that stays 0L until a refresh first sets it.
     */
    private var lastRefreshAtMillis: Long = 0L

    private val serviceReadyFlow: Flow<Boolean> = serviceReadyState
    private val tabIndexFlow: Flow<Int> = tabIndexState
    private val tabIndexChanges: Flow<Int> = tabIndexState.drop(1)
    private val currentTabIndexFlow: Flow<Int> = tabIndexState.asStateFlow()
    private var refreshJob: Job? = null
    private val refreshingState = MutableStateFlow(false)
    /**
     * Read-only view, so only this class can change the refreshing flag.
     */
    private val refreshing: StateFlow<Boolean> = refreshingState.asStateFlow()

    companion object {
        // Returned when a device data point cannot be sent
        private val DP_SEND_INVALID_ERROR = AppError.DeviceError(AppError.Device.DpSendInvalid)
    }
}
