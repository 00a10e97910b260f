/*
 * Predicates over HHomeBean and an activity-resumed check, each public function delegating to its
 * Core counterpart.
 */
package com.aldano.feature.main.main

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.base.analytics.PromotionEvent
import com.aldano.core.base.analytics.logPromotion
import com.aldano.core.base.error.NetworkErrorNotifier
import com.aldano.core.base.performance.PerformanceTrace
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.designsystem.R as designR
import com.aldano.core.model.backoffice.SupportedLanguage
import com.aldano.core.model.backoffice.TargetCountry
import com.aldano.core.model.banner.Banner
import com.aldano.core.model.dialog.Dialog
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HSceneType
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.AppPreferenceRepository
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.core.repository.HomeContentRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.MessageRepository
import com.aldano.core.repository.PanelRepository
import com.aldano.core.repository.ShareRepository
import com.aldano.core.repository.SystemRepository
import com.aldano.core.repository.cache.DialogExposureTracker
import com.aldano.feature.main.home.analytics.BannerImpressionGate
import com.aldano.feature.main.home.analytics.DialogImpressionTracker
import com.aldano.feature.main.home.analytics.HomeHideReason
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * State holder shared by the Home and Scene tabs and the main nav host: the homes and the current
 * home, the selected room and view mode, invitations, promotion dialogs and banners, the quick
 * recipe dialog and the unread-message badge. The public functions are the screens' intents.
 */
@HiltViewModel
class MainTabViewModel @Inject constructor(
    internal val homeRepository: HomeRepository,
    private val panelRepository: PanelRepository,
    private val messageRepository: MessageRepository,
    private val homeContentRepository: HomeContentRepository,
    private val dialogExposureTracker: DialogExposureTracker,
    private val networkManager: NetworkManager,
    private val networkErrorNotifier: NetworkErrorNotifier,
    private val performanceTracer: PerformanceTracer,
    private val appPreferenceRepository: AppPreferenceRepository,
    private val analyticsHelper: AnalyticsHelper,
    private val accountRepository: AccountRepository,
    private val countryCodeRepository: CountryCodeRepository,
    private val shareRepository: ShareRepository,
    @ApplicationContext internal val context: Context,
    private val systemRepository: SystemRepository,
) : ViewModel() {

    internal val mutableUiState = MutableStateFlow(MainUiState())
    val uiState: StateFlow<MainUiState> = mutableUiState.asStateFlow()

    private val mutableSnackBarEvent = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val snackBarEvent: SharedFlow<String> = mutableSnackBarEvent.asSharedFlow()

    internal val mutableDpRequests = MutableSharedFlow<DPRequest>(extraBufferCapacity = 8)
    /** Requests whose command failed, so the tile can roll its optimistic state back. */
    val dpRequestEvents: SharedFlow<DPRequest> = mutableDpRequests.asSharedFlow()

    private val mutableLoadingDeviceIds = MutableStateFlow<ImmutableSet<String>>(persistentSetOf())
    val loadingDeviceIds: StateFlow<ImmutableSet<String>> = mutableLoadingDeviceIds.asStateFlow()

    internal val mutablePendingInvitation = MutableStateFlow<HHomeBean?>(null)
    val invitation: StateFlow<HHomeBean?> = mutablePendingInvitation.asStateFlow()

    private val mutableHasUnreadMessages = MutableStateFlow(false)
    val hasUnreadMessages: StateFlow<Boolean> = mutableHasUnreadMessages.asStateFlow()

    private val mutableTabReselectEvent = MutableSharedFlow<MainTab>(extraBufferCapacity = 1)
    val tabReselectEvent: SharedFlow<MainTab> = mutableTabReselectEvent.asSharedFlow()

    private val mutableRevision = MutableStateFlow(0)
    /** Bumped on every recipe tab click, so the scene pager starts again from its first page. */
    val revision: StateFlow<Int> = mutableRevision.asStateFlow()

    val promotionDialogs: StateFlow<ImmutableList<Dialog>> = MainUiStateDialogsFlow(mutableUiState)
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())

    private val mutableDialogPage = MutableStateFlow(0)
    val dialogPage: StateFlow<Int> = mutableDialogPage.asStateFlow()

    private val parentScrollPositions = mutableMapOf<Long, Pair<Int, Int>>()
    private val deviceScrollPositions = mutableMapOf<Triple<Long, Long, Boolean>, Pair<Int, Int>>()
    private var selectedDpDevId: String? = null
    private var syncedHomeId = 0L
    private var homeReadyTrace: PerformanceTrace? = performanceTracer.startTrace("kpi_home_ready")

    // Invitation ids already offered in this session; a dismissed invitation is not offered again.
    private val offeredInvitationIds = mutableSetOf<Long>()

    private val bannerImpressionGate = BannerImpressionGate(viewModelScope) { banner ->
        analyticsHelper.logPromotion(PromotionEvent.VIEW, banner.id, banner.linkUrl)
    }
    private val dialogImpressionTracker = DialogImpressionTracker { dialog ->
        analyticsHelper.logPromotion(PromotionEvent.VIEW, dialog.id, dialog.linkUrl)
    }

    init {
        viewModelScope.launch {
            combine(homeRepository.observeHomeSummaries(), homeRepository.getCurrentHomeId()) { homes, homeId ->
                homes.orEmpty() to homeId
            }.collect { (homes, homeId) -> onHomesChanged(homes, homeId) }
        }
        viewModelScope.launch {
            homeRepository.observeWeather().collect { weather ->
                mutableUiState.update { it.copy(weather = weather) }
            }
        }
        viewModelScope.launch {
            homeRepository.observeEditMode().collect { isGrid ->
                mutableUiState.update { it.copy(isGridView = isGrid) }
            }
        }
        viewModelScope.launch {
            networkManager.networkState().collect { state ->
                mutableUiState.update { it.copy(networkState = state) }
            }
        }
        viewModelScope.launch {
            homeRepository.observeInvitations().collect { event ->
                if (event == null) return@collect
                val home = uiState.value.homes.firstOrNull { it.id == event.homeId }
                    ?: return@collect
                offerInvitation(home)
            }
        }
        viewModelScope.launch {
            if (awaitHomeReadyForKpi()) {
                homeReadyTrace?.stop()
                homeReadyTrace = null
            }
        }
        loadHomeContent()
    }

    private suspend fun onHomesChanged(homes: List<HHomeBean>, homeId: Long) {
        val previous = uiState.value
        val currentHome = homes.firstOrNull { it.id == homeId }
        // A home the user was invited to and has not joined is listed with accept/decline.
        val pendingIds = homes.filter(::isInvitationPending).map { it.id }.toSet()
        mutableUiState.update {
            it.copy(
                homes = homes,
                currentHomeId = homeId,
                currentHome = currentHome,
                pendingInvitationHomeIds = it.pendingInvitationHomeIds.filterTo(pendingIds.toMutableSet()) { id -> homes.any { home -> home.id == id } },
                // A room that the new home does not have falls back to the whole-home room.
                selectedRoomId = if (homeId != previous.currentHomeId ||
                    currentHome?.rooms?.none { room -> room.id == it.selectedRoomId } == true
                ) {
                    ALL_ROOM_ID
                } else {
                    it.selectedRoomId
                },
            )
        }
        // Each home is synced once when it first shows up as the current one; the home list may
        // arrive after the current id.
        if (isNonZeroHomeId(homeId) && currentHome != null && homeId != syncedHomeId) {
            syncedHomeId = homeId
            val previousHome = previous.currentHome?.takeIf { it.id != homeId }
            viewModelScope.launch { syncCurrentHome(currentHome, previousHome) }
        } else if (!isNonZeroHomeId(homeId) && homes.isEmpty()) {
            mutableUiState.update { it.copy(isLoadingRemoteData = false, detailsSynced = true) }
        }
    }

    private fun offerInvitation(home: HHomeBean) {
        if (home.id in offeredInvitationIds) return
        if (mutablePendingInvitation.value != null) return
        mutablePendingInvitation.value = home
    }

    internal suspend fun sendMessage(@StringRes resId: Int) {
        mutableSnackBarEvent.emit(context.getString(resId))
    }

    /**
     * Suspends until the current home is listed with its rooms, or gives up after
     * [KPI_READY_TIMEOUT_MS]; returns whether the home became ready.
     */
    internal suspend fun awaitHomeReadyForKpi(): Boolean =
        withTimeoutOrNull(KPI_READY_TIMEOUT_MS) {
            uiState.first { isHomeReadyForKpi(it.homes, it.currentHomeId) }
        } != null

    // ── Main nav host ─────────────────────────────────────────────────────────

    fun refreshMainData() {
        viewModelScope.launch {
            mutableHasUnreadMessages.value = try {
                messageRepository.hasUnreadMessages()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "unread message check failed")
                mutableHasUnreadMessages.value
            }
        }
    }

    /** Syncs the current home's details again. */
    fun refreshHome() {
        val home = uiState.value.currentHome ?: return
        viewModelScope.launch { syncCurrentHome(home, null) }
    }

    /** Offers the first home that still waits for the user's answer. */
    fun checkPendingInvitation() {
        val state = uiState.value
        val home = state.homes.firstOrNull { it.id in state.pendingInvitationHomeIds } ?: return
        offerInvitation(home)
    }

    fun onInvitationShown(homeId: Long) {
        offeredInvitationIds += homeId
    }

    fun clearInvitation() {
        mutablePendingInvitation.value = null
    }

    fun onDeclineInvitation() {
        Timber.i("home invitation declined")
    }

    fun respondToInvitation(home: HHomeBean, accept: Boolean) {
        viewModelScope.launch {
            when (val result = homeRepository.processHomeInvitation(home.id, home.name, accept)) {
                is AppResult.Success -> {
                    mutableUiState.update { it.copy(pendingInvitationHomeIds = it.pendingInvitationHomeIds - home.id) }
                    // An accepted home becomes the current home.
                    if (accept) homeRepository.renameHome(home.id, home.name)
                    homeRepository.refreshHomes()
                }
                is AppResult.Failure -> if (!result.error.shouldSwallow()) sendMessage(designR.string.d1)
            }
        }
    }

    fun onRecipeTabClick() {
        mutableRevision.update { it + 1 }
    }

    fun onTabReselected(tab: MainTab) {
        mutableTabReselectEvent.tryEmit(tab)
    }

    fun onBizPanelClick(panel: BizPanel) = openPanel(panel)

    // ── Promotion dialogs and banners ────────────────────────────────────────

    private fun loadHomeContent() {
        viewModelScope.launch {
            val content = try {
                homeContentRepository.loadHomeContent(
                    TargetCountry.fromCountryCode(countryCodeRepository.selectedCountry.value.code),
                    SupportedLanguage.fromLanguageCode(getSavedLanguage(context)),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "home content load failed")
                return@launch
            }
            val loader = context.imageLoader
            val banners = content.banners.mapNotNull { prefetchBanner(it, loader) }
            val dialogs = content.dialogs
                .filter { dialogExposureTracker.canShow(it) }
                .mapNotNull { prefetchDialog(it, loader) }
            mutableDialogPage.value = 0
            mutableUiState.update { it.copy(banners = banners.toImmutableList(), dialogs = dialogs.toImmutableList()) }
            dialogs.firstOrNull()?.let(::onDialogShown)
        }
    }

    private fun onDialogShown(dialog: Dialog) {
        dialogImpressionTracker.trackDialog(dialog)
        viewModelScope.launch { dialogExposureTracker.recordShown(dialog) }
    }

    fun onDialogPageChanged(page: Int) {
        mutableDialogPage.value = page
        uiState.value.dialogs.getOrNull(page)?.let(::onDialogShown)
    }

    /** The link of the dialog on the current page, recorded as a click. */
    fun currentPromotionLink(): String? {
        val dialog = uiState.value.dialogs.getOrNull(dialogPage.value) ?: return null
        analyticsHelper.logPromotion(PromotionEvent.CLICK, dialog.id, dialog.linkUrl)
        return dialog.linkUrl.takeIf { it.isNotBlank() }
    }

    /** Hides every dialog now and keeps them hidden for the rest of today. */
    fun dontShowDialogToday() {
        val dialogs = uiState.value.dialogs
        viewModelScope.launch { dialogs.forEach { dialogExposureTracker.blockToday(it) } }
        dismissDialog()
    }

    fun dismissDialog() {
        mutableUiState.update { it.copy(dialogs = persistentListOf()) }
        mutableDialogPage.value = 0
    }

    fun onBannerClicked(banner: Banner) {
        analyticsHelper.logPromotion(PromotionEvent.CLICK, banner.id, banner.linkUrl)
    }

    fun onBannerDisplayed(banner: Banner?) = bannerImpressionGate.onBannerChanged(banner)

    fun onBannerVisibilityChanged(visible: Boolean) = bannerImpressionGate.setVisible(visible)

    fun onHomeStarted() {
        bannerImpressionGate.onForegroundChanged(true)
        dialogImpressionTracker.onForegroundChanged(true)
    }

    fun onHomeResumed() = bannerImpressionGate.onShown()

    fun onHomeHidden(reason: HomeHideReason) {
        bannerImpressionGate.onHidden(reason)
        if (reason == HomeHideReason.HOST_STOPPED) {
            bannerImpressionGate.onForegroundChanged(false)
            dialogImpressionTracker.onForegroundChanged(false)
        }
    }

    // ── Home tab ──────────────────────────────────────────────────────────────

    fun refresh(owner: MainRefreshOwnerTab) {
        if (uiState.value.isRefreshing) return
        mutableUiState.update { it.copy(isRefreshing = true, refreshOwnerTab = owner) }
        viewModelScope.launch { refreshResult() }
    }

    fun setCurrentHome(home: HHomeBean) {
        if (home.id == uiState.value.currentHomeId) return
        viewModelScope.launch {
            val result = homeRepository.renameHome(home.id, home.name)
            if (result is AppResult.Failure && !result.error.shouldSwallow()) sendMessage(designR.string.d1)
        }
    }

    fun selectRoom(roomId: Long) {
        mutableUiState.update { it.copy(selectedRoomId = roomId) }
    }

    fun toggleViewMode() {
        val isGrid = !uiState.value.isGridView
        mutableUiState.update { it.copy(isGridView = isGrid) }
        viewModelScope.launch { homeRepository.setGridMode(isGrid) }
    }

    fun openPanel(panel: BizPanel) {
        panelRepository.savePanel(panel)
    }

    /** Marks the device's alarms read as its panel opens from the home. */
    fun selectDevice(devId: String) {
        viewModelScope.launch { onDeviceOpenedFromHome(devId) }
    }

    fun updateSelectedDpDevId(devId: String) {
        selectedDpDevId = devId
    }

    /** Sends a data point of a device or group; the tile shows loading until the answer. */
    fun sendDp(request: DPRequest) {
        val key = request.groupId?.toString() ?: request.devId
        mutableLoadingDeviceIds.update { (it + key).toPersistentSet() }
        viewModelScope.launch {
            try {
                controlQuickToggle(request)
            } finally {
                mutableLoadingDeviceIds.update { (it - key).toPersistentSet() }
            }
        }
    }

    fun executeScene(sceneId: String) {
        viewModelScope.launch { runExecuteScene(sceneId) }
    }

    fun saveParentScrollPosition(homeId: Long, index: Int, offset: Int) {
        parentScrollPositions[homeId] = index to offset
    }

    fun getParentScrollPosition(homeId: Long): Pair<Int, Int> = parentScrollPositions[homeId] ?: (0 to 0)

    fun saveDeviceScrollPosition(homeId: Long, roomId: Long, isListMode: Boolean, index: Int, offset: Int) {
        deviceScrollPositions[Triple(homeId, roomId, isListMode)] = index to offset
    }

    fun getDeviceScrollPosition(homeId: Long, roomId: Long, isListMode: Boolean): Pair<Int, Int> =
        deviceScrollPositions[Triple(homeId, roomId, isListMode)] ?: (0 to 0)

    // ── Scene tab ─────────────────────────────────────────────────────────────

    fun openSceneAddPanel(activity: Activity) = openSceneEditPanel(activity, "")

    /** Opens the scenes module's editor; a blank id creates a new scene. */
    fun openSceneEditPanel(activity: Activity, sceneId: String) {
        val homeId = uiState.value.currentHomeId
        // The panel instance opens a new scene through its own entry; openScene only knows scenes
        // that exist.
        if (sceneId.isBlank()) return panelRepository.openHomePanel(activity, homeId)
        viewModelScope.launch { panelRepository.openScene(activity, homeId, sceneId) }
    }

    /** Runs a manual scene and shows what each of its actions did. */
    fun executeQuickRecipeFromHome(sceneId: String) {
        val homeId = uiState.value.currentHomeId
        viewModelScope.launch {
            val data = try {
                homeRepository.executeQuickRecipeWithDialog(homeId, sceneId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "quick recipe failed, sceneId=$sceneId")
                sendMessage(designR.string.d1)
                return@launch
            }
            if (data == null) sendMessage(designR.string.I4)
            mutableUiState.update { it.copy(quickRecipeDialog = data) }
        }
    }

    fun dismissQuickRecipeDialog() {
        mutableUiState.update { it.copy(quickRecipeDialog = null) }
    }

    /** Enables or disables an automation. */
    fun controlSceneToggle(sceneId: String, enabled: Boolean) {
        viewModelScope.launch {
            val result = homeRepository.setSceneEnabled(sceneId, enabled)
            if (result is AppResult.Failure && !result.error.shouldSwallow()) sendMessage(designR.string.d1)
        }
    }

    suspend fun getOfflineActionDevices(sceneId: String): List<HDeviceBean> =
        homeRepository.getOfflineActionDevices(uiState.value.currentHomeId, sceneId)

    fun deleteUnavailableScenes(sceneType: HSceneType, sceneIds: List<String>, onComplete: () -> Unit) {
        val homeId = uiState.value.currentHomeId
        viewModelScope.launch {
            val failed = sceneIds.map { homeRepository.deleteScene(homeId, it) }
                .filterIsInstance<AppResult.Failure>()
                .firstOrNull { !it.error.shouldSwallow() }
            if (failed != null) {
                Timber.w("deleting unavailable $sceneType scenes failed, appError=${failed.error}")
                sendMessage(designR.string.d1)
            }
            onComplete()
        }
    }

    override fun onCleared() {
        homeReadyTrace?.stop()
        bannerImpressionGate.cancelEvaluation()
        super.onCleared()
    }

    private companion object {
        const val ALL_ROOM_ID = 411L
        const val KPI_READY_TIMEOUT_MS = 10_000L
    }
}

/** Invited by name and not yet joined (status 2 or 3). */
private fun isInvitationPending(home: HHomeBean): Boolean =
    !home.inviteName.isNullOrBlank() && home.homeStatus != 2 && home.homeStatus != 3

/** Loads [url] into the image loader's caches; true when the image could be decoded. */
internal suspend fun prefetchImage(loader: ImageLoader, viewModel: MainTabViewModel, url: String): Boolean {
    if (url.isBlank()) return false
    val request = ImageRequest.Builder(viewModel.context).data(url).build()
    return loader.execute(request) is SuccessResult
}

fun isHomeEmpty(home: HHomeBean): Boolean = isHomeEmptyCore(home)

fun needsHomeSetup(home: HHomeBean): Boolean = needsHomeSetupCore(home)

/**
 * Activity가 아니면 true, 종료 중이거나 파괴된 Activity면 false,
 * 그 외에는 Lifecycle이 RESUMED 이상인지 반환한다.
 */
fun isContextResumed(context: Context): Boolean = isActivityResumed(context)

// id가 411이 아닌 방이 있거나 기기/그룹이 하나라도 있으면 false.
fun isHomeEmptyCore(home: HHomeBean): Boolean {
    if (home.rooms.any { it.id != 411L }) return false
    return home.devices.isEmpty() && home.groups.isEmpty()
}

/**
 * Role 1 always qualifies; otherwise a non-blank inviteName with a role other than 2 or 3 does, e.g.
 * role 4 with inviteName "a" gives true, role 2 gives false.
 */
fun needsHomeSetupCore(home: HHomeBean): Boolean {
    if (home.role == 1) return true
    val hasOwner = !home.inviteName.isNullOrBlank()
    val isNotMember = home.role != 2 && home.role != 3
    return hasOwner && isNotMember
}

fun isActivityResumed(context: Context): Boolean {
    val activity = context as? Activity ?: return true
    if (activity.isFinishing || activity.isDestroyed) return false
    // An Activity that is not a LifecycleOwner counts as resumed.
    val state = (activity as? LifecycleOwner)?.lifecycle?.currentState ?: return true
    return state.isAtLeast(Lifecycle.State.RESUMED)
}
