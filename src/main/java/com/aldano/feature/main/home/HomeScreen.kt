/*
 * Renders the home tab and wires it to MainTabViewModel. HomeRoute collects the view model state
 * and reports when the screen is started, resumed or hidden. It also wraps view model actions in
 * callbacks that check admin rights and read the latest state at call time. HomeScreen lays out
 * one parent lazy list: a weather and banner header, a row of scene chips, a pinned room tab
 * header and a room pager sized to fill the viewport. The selected room syncs in both directions
 * between the view model and the pager. Scroll positions are saved per home for the parent list,
 * and per home, room and view mode for the device list, through callbacks.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.lifecycle.repeatOnLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.performance.TrackFirstFrameTrace
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.MainTopAppBarType
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.banner.Banner
import com.aldano.core.model.error.NetworkErrorBridge
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.PanelEntry
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HSceneType
import com.aldano.core.model.ui.HWeatherBean
import com.aldano.feature.main.home.analytics.HomeHideReason
import com.aldano.feature.main.home.component.BannerComponent
import com.aldano.feature.main.home.component.DeviceOperableDpBottomSheet
import com.aldano.feature.main.home.component.WeatherComponent
import com.aldano.feature.main.home.component.skeleton.HomeSkeleton
import com.aldano.feature.main.home.component.skeleton.isSkeletonVisible
import com.aldano.feature.main.home.component.tabletHeaderHeight
import com.aldano.feature.main.home.component.tabletHeaderSpacing
import com.aldano.feature.main.main.MainContainer
import com.aldano.feature.main.main.MainRefreshOwnerTab
import com.aldano.feature.main.main.MainTab
import com.aldano.feature.main.main.MainTabViewModel
import com.aldano.feature.main.main.MainUiState
import com.aldano.feature.main.main.component.EmptyContents
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

private val ContentPadding = 16.dp
/**
 * Bottom gap under the weather and banner sections, in both the compact and the expanded header
 * layouts.
 */
private val SectionSpacing = 12.dp

/**
 * Collects state from the view model, builds the callbacks HomeScreen needs and places HomeScreen
 * inside MainContainer as its trailing content.
 */
@Composable
fun HomeRoute(
    viewModel: MainTabViewModel,
    onNavigateDeviceManagement: (homeId: Long, roomId: Long, deviceId: String) -> Unit,
    onNavigateWeatherDetail: (Long) -> Unit = {},
    onNavigateAddDevice: () -> Unit = {},
    onOpenWebView: (String, String) -> Unit = { _, _ -> },
    onNavigateSharedDeviceList: () -> Unit = {},
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so the screen does not recompose
    // from state updates while it is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Shared by every admin-gated action below; a plain remember, so an open dialog is not
    // restored after the activity is recreated.
    var showAdminDeniedDialog by remember { mutableStateOf(false) }
    val homeLifecycleOwner = LocalLifecycleOwner.current
    val activity = LocalActivity.current
    // Keyed on the lifecycle owner and view model, so the observer is re-registered if either
    // changes. The dispose block then reports a hide for the old pairing.
    DisposableEffect(homeLifecycleOwner, viewModel) {
        // The reason is chosen in a fixed order: configuration change first, then a stopped host,
        // then in-app. For example, a rotation stops the activity but still reports CONFIG_CHANGE.
        // If the activity is not a LifecycleOwner, the host state is null and the stopped check is
        // false.
        val reportHidden: () -> Unit = {
            val hostState = (activity as? LifecycleOwner)?.lifecycle?.currentState
            val isHostStopped = hostState != null && !hostState.isAtLeast(Lifecycle.State.STARTED)
            viewModel.onHomeHidden(
                if (activity != null && activity.isChangingConfigurations) {
                    HomeHideReason.CONFIG_CHANGE
                } else if (isHostStopped) {
                    HomeHideReason.HOST_STOPPED
                } else {
                    HomeHideReason.IN_APP
                },
            )
        }
        // Adding the observer to a lifecycle that is already resumed replays ON_START and
        // ON_RESUME, so the view model hears both on first composition too.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> viewModel.onHomeStarted()
                Lifecycle.Event.ON_RESUME -> viewModel.onHomeResumed()
                Lifecycle.Event.ON_STOP -> reportHidden()
                else -> Unit
            }
        }
        homeLifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            homeLifecycleOwner.lifecycle.removeObserver(observer)
            // Leaving composition without an ON_STOP, such as navigating away inside the app, is
            // still reported as a hide.
            reportHidden()
        }
    }
    TrackFirstFrameTrace("screen_home_first_frame")
    // Both confirm and dismiss only clear the flag; no other action follows.
    if (showAdminDeniedDialog) {
        val confirmText = stringResource(R.string.action_ok)
        val message = stringResource(R.string.body_admin_required)
        AppDialog(
            message = message,
            onDismissRequest = { showAdminDeniedDialog = false },
            confirmText = confirmText,
            onConfirm = { showAdminDeniedDialog = false },
        )
    }
    // Reads viewModel.uiState.value at click time instead of the collected uiState, so the check
    // uses the newest home even if this lambda came from an older composition.
    val onOpenPanel: (PanelType, Bundle?) -> Unit = openPanel@{ panelType, bundle ->
        // Room, pairing and location settings need admin rights
        if (panelType == PanelType.ROOM || panelType == PanelType.PAIRING || panelType == PanelType.LOCATION_SETTING) {
            val currentHome = viewModel.uiState.value.currentHome
            // A missing home counts as not admin. A member who taps pairing sees the dialog, and
            // no panel opens.
            if (currentHome == null || !currentHome.isAdmin) {
                showAdminDeniedDialog = true
                return@openPanel
            }
        }
        viewModel.openPanel(BizPanel.BasePanel(context, panelType, bundle))
    }
    // The device is selected in the view model before its control panel opens, so the selection is
    // already set when the panel appears.
    val onOpenControlPanel: (HDeviceBean) -> Unit = { device ->
        viewModel.selectDevice(device.id)
        viewModel.openPanel(BizPanel.ControlPanel(context, device.id, PanelEntry.HOME))
    }
    // Group control is not gated; the admin flag is passed to the panel instead, and it is false
    // when there is no home.
    val onOpenGroupControlPanel: (Long) -> Unit = { groupId ->
        val currentHome = viewModel.uiState.value.currentHome
        val isAdmin = currentHome != null && currentHome.isAdmin
        viewModel.openPanel(BizPanel.GroupControlPanel(context, groupId, isAdmin))
    }
    val onClickQuickToggle: (DPRequest) -> Unit = { request ->
        viewModel.sendDp(request)
    }
    val onRoomSelected: (Long) -> Unit = { roomId -> viewModel.selectRoom(roomId) }
    val onExecuteScene: (String) -> Unit = { sceneId -> viewModel.executeScene(sceneId) }
    val onToggleViewMode: () -> Unit = { viewModel.toggleViewMode() }
    val onSelectedDpDevIdChanged: (String) -> Unit = { devId ->
        viewModel.updateSelectedDpDevId(devId)
    }
    // Device management needs admin rights, and the home and room ids come from the latest state,
    // not from when the callback was built.
    val onOpenDeviceManagement: (String) -> Unit = { deviceId ->
        val value = viewModel.uiState.value
        val currentHome = value.currentHome
        if (currentHome != null && currentHome.isAdmin) {
            onNavigateDeviceManagement(
                currentHome.id,
                value.selectedRoomId,
                deviceId,
            )
        } else {
            showAdminDeniedDialog = true
        }
    }
    // Parent list positions are stored per home, so each home reopens at its own scroll position.
    val onParentScrollPositionChanged: (Int, Int) -> Unit = { index, offset ->
        viewModel.saveParentScrollPosition(viewModel.uiState.value.currentHomeId, index, offset)
    }
    // Device list positions are also keyed by room and by list or grid mode, so switching view
    // mode keeps a separate position for each mode.
    val onDeviceScrollPositionChanged: (Int, Int) -> Unit = { index, offset ->
        val value = viewModel.uiState.value
        viewModel.saveDeviceScrollPosition(value.currentHomeId, value.selectedRoomId, !value.isGridView, index, offset)
    }
    // The click is recorded in the view model before the web view opens, and the web view receives
    // the screen name "banner_" followed by the banner id.
    val onBannerClick: (Banner) -> Unit = { banner ->
        viewModel.onBannerClicked(banner)
        onOpenWebView(banner.linkUrl, AnalyticsScreenName.toWebViewKey("banner_" + banner.id))
    }
    val onDisplayedBannerChanged: (Banner?) -> Unit = { banner -> viewModel.onBannerDisplayed(banner) }
    val onBannerVisibilityChanged: (Boolean) -> Unit = { visible -> viewModel.onBannerVisibilityChanged(visible) }
    // MainContainer takes its callbacks positionally, so their order here must follow its
    // parameter order.
    MainContainer(
        MainTopAppBarType.Home,
        uiState,
        { viewModel.refresh(MainRefreshOwnerTab.HOME) },
        { panel -> viewModel.openPanel(panel) },
        { hostActivity -> viewModel.openSceneAddPanel(hostActivity) },
        { home -> viewModel.setCurrentHome(home) },
        { home, checked -> viewModel.respondToInvitation(home, checked) },
        { viewModel.dismissQuickRecipeDialog() },
    ) {
        val homeId = uiState.currentHomeId
        val roomId = uiState.selectedRoomId
        val isListMode = !uiState.isGridView
        // Saved positions are read on every recomposition of this content, but HomeScreen uses
        // them only when it builds a new list state.
        val (parentScrollIndex, parentScrollOffset) = viewModel.getParentScrollPosition(homeId)
        val (deviceScrollIndex, deviceScrollOffset) = viewModel.getDeviceScrollPosition(homeId, roomId, isListMode)
        val loadingDeviceIds by viewModel.loadingDeviceIds.collectAsStateWithLifecycle()
        HomeScreen(
            uiState = uiState.toHomeUiState(),
            tabReselectSignal = viewModel.tabReselectEvent,
            parentScrollIndex = parentScrollIndex,
            parentScrollOffset = parentScrollOffset,
            onParentScrollPositionChanged = onParentScrollPositionChanged,
            deviceScrollIndex = deviceScrollIndex,
            deviceScrollOffset = deviceScrollOffset,
            onDeviceScrollPositionChanged = onDeviceScrollPositionChanged,
            onOpenPanel = onOpenPanel,
            onOpenControlPanel = onOpenControlPanel,
            onOpenGroupControlPanel = onOpenGroupControlPanel,
            onClickQuickToggle = onClickQuickToggle,
            dpRequestEvents = viewModel.dpRequestEvents,
            onRoomSelected = onRoomSelected,
            onExecuteScene = onExecuteScene,
            onToggleViewMode = onToggleViewMode,
            loadingDeviceIds = loadingDeviceIds,
            onSelectedDpDevIdChanged = onSelectedDpDevIdChanged,
            onNavigateDeviceManagement = onOpenDeviceManagement,
            onNavigateAddDevice = onNavigateAddDevice,
            onNavigateWeatherDetail = onNavigateWeatherDetail,
            onBannerClick = onBannerClick,
            onDisplayedBannerChanged = onDisplayedBannerChanged,
            onBannerVisibilityChanged = onBannerVisibilityChanged,
            onOpenShareDeviceList = onNavigateSharedDeviceList,
        )
    }
}

/**
 * Maps the shared tab state to the home screen's own state; the skeleton flag is worked out here
 * from MainUiState rather than stored.
 */
fun MainUiState.toHomeUiState(): HomeUiState = HomeUiState(
    currentHomeId,
    currentHome,
    selectedRoomId,
    isGridView,
    isSkeletonVisible(this),
    weather,
    banners,
)

/**
 * The opt-in is needed for stickyHeader. The defaults make the reselect signal, scroll restore and
 * optional callbacks inert when no view model is attached.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeScreen(
    uiState: HomeUiState,
    tabReselectSignal: SharedFlow<MainTab> = MutableSharedFlow(),
    parentScrollIndex: Int = 0,
    parentScrollOffset: Int = 0,
    onParentScrollPositionChanged: (Int, Int) -> Unit = { _, _ -> },
    deviceScrollIndex: Int = 0,
    deviceScrollOffset: Int = 0,
    onDeviceScrollPositionChanged: (Int, Int) -> Unit = { _, _ -> },
    onOpenPanel: (PanelType, Bundle?) -> Unit,
    onOpenControlPanel: (HDeviceBean) -> Unit,
    onOpenGroupControlPanel: (Long) -> Unit,
    onClickQuickToggle: (DPRequest) -> Unit,
    dpRequestEvents: SharedFlow<DPRequest>? = null,
    onRoomSelected: (Long) -> Unit,
    onExecuteScene: (String) -> Unit,
    onToggleViewMode: () -> Unit,
    loadingDeviceIds: ImmutableSet<String> = persistentSetOf(),
    onSelectedDpDevIdChanged: (String) -> Unit = {},
    onNavigateDeviceManagement: (String) -> Unit,
    onNavigateAddDevice: () -> Unit = {},
    onNavigateWeatherDetail: (Long) -> Unit = {},
    onBannerClick: (Banner) -> Unit = {},
    onDisplayedBannerChanged: (Banner?) -> Unit = {},
    onBannerVisibilityChanged: (Boolean) -> Unit = {},
    onOpenShareDeviceList: () -> Unit = {},
) {
    trackScreenViewEvent(AnalyticsScreenName.homeScreen)
    val lifecycleOwner = LocalLifecycleOwner.current
    // A new home starts from the saved parent scroll position
    val parentListState = remember(uiState.currentHomeId) {
        LazyListState(parentScrollIndex, parentScrollOffset)
    }

    // Positions are reported only while RESUMED. The snapshot flow emits each change of the index
    // and offset pair during scrolling, and the effect restarts whenever the list state is
    // replaced for a new home.
    LaunchedEffect(parentListState, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            snapshotFlow {
                parentListState.firstVisibleItemIndex to parentListState.firstVisibleItemScrollOffset
            }.collect { (index, offset) -> onParentScrollPositionChanged(index, offset) }
        }
    }
    // A buffer of one lets tryEmit succeed even while the device list's collector is busy, so a
    // reselect is not lost.
    val deviceScrollToTopSignal = remember { MutableSharedFlow<Unit>(extraBufferCapacity = 1) }
    // Only reselections of the HOME tab count. The scroll animation runs in a child coroutine so
    // the device-list signal is sent at once instead of after the animation ends.
    LaunchedEffect(tabReselectSignal, parentListState) {
        tabReselectSignal
            .filter { it == MainTab.HOME }
            .collect {
                launch { parentListState.animateScrollToItem(0) }
                deviceScrollToTopSignal.tryEmit(Unit)
            }
    }
    val sceneChipListState = rememberLazyListState()
    val currentHome = uiState.currentHome
    // Keyed on the room list instance and converted to an immutable list; with no home, the list
    // is empty and the pager has zero pages.
    val rooms = remember(currentHome?.rooms) {
        (currentHome?.rooms ?: emptyList()).toImmutableList()
    }
    // Only scenes that are manual, enabled and visible become chips. The filter runs again
    // whenever the home's scene list instance changes.
    val scenes by remember(currentHome?.scenes) {
        derivedStateOf {
            currentHome?.scenes
                ?.filter { it.type == HSceneType.SCENE_TYPE_MANUAL }
                ?.filter { it.isEnabled }
                ?.filter { it.isAddedToHome }
                ?: emptyList()
        }
    }
    // When the chip set changes, a scrolled chip row jumps back to its first chip. Any failure
    // from that scroll is ignored.
    LaunchedEffect(scenes) {
        if (sceneChipListState.firstVisibleItemIndex > 0 || sceneChipListState.firstVisibleItemScrollOffset > 0) {
            runCatching { sceneChipListState.scrollToItem(0) }
        }
    }
    // Computed once with no keys. If no room matches, indexOfFirst gives -1, which is raised to
    // page 0. Later selection changes are handled by the effect below.
    val initialPage = remember {
        rooms.indexOfFirst { it.id == uiState.selectedRoomId }.coerceAtLeast(0)
    }
    // The page count lambda reads rooms each time it is called, so it follows the current room
    // list.
    val pagerState = rememberPagerState(initialPage = initialPage) { rooms.size }
    // Banners are never shown on tablets, even in the expanded header layout, because that layout
    // also checks this flag.
    val showBanner = uiState.banners.isNotEmpty() && !isTablet()

    val nestedScrollConnection =
        remember(parentListState) {
            HomeNestedScrollConnection(parentListState, 3)
        }

    // Moves the pager when the selected room changes from outside. This is skipped while the user
    // is swiping so the pager does not fight the gesture. Example: the selection becomes the room
    // at index 2 while the pager rests on 0, so it jumps to page 2.
    LaunchedEffect(uiState.selectedRoomId, rooms) {
        val newIndex = rooms.indexOfFirst { it.id == uiState.selectedRoomId }.coerceAtLeast(0)
        if (!pagerState.isScrollInProgress &&
            pagerState.currentPage != newIndex
        ) {
            pagerState.scrollToPage(newIndex)
        }
    }

    // These wrappers let the long-running collector below see the latest selection and callback
    // without restarting.
    val currentSelectedRoomId by rememberUpdatedState(uiState.selectedRoomId)
    val currentOnRoomSelected by rememberUpdatedState(onRoomSelected)
    // Reports swipes back as room selections. Comparing with the current selection stops an echo:
    // after the effect above calls scrollToPage, the new page's room already equals the selection,
    // so no callback fires. A page beyond a shrunken room list is skipped.
    LaunchedEffect(pagerState, rooms) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page ->
                val roomId = rooms.getOrNull(page)?.id ?: return@collect
                if (roomId != currentSelectedRoomId) {
                    currentOnRoomSelected(roomId)
                }
            }
    }

    // The early return comes after all the state and effects above are set up, so pager, list and
    // scene states survive the skeleton phase.
    if (uiState.showSkeleton) {
        HomeSkeleton(uiState.isGridView)
        return
    }

    // With no home, the screen offers only the add-home panel, which is not among the admin-gated
    // panel types.
    if (currentHome == null) {
        EmptyContents(
            titleRes = R.string.subtitle_no_home,
            buttonRes = R.string.action_add_home,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 100.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            onClickAdd = { onOpenPanel(PanelType.HOME, null) },
        )
    } else {
        // Holds the device whose operable-DP sheet is open; it is saveable so the sheet reopens
        // after recreation.
        var selectedOperableDpDevId by rememberSaveable { mutableStateOf<String?>(null) }

        // Any network error event closes the sheet. The Unit key keeps this collector running for
        // as long as this branch stays composed.
        LaunchedEffect(Unit) {
            NetworkErrorBridge.eventFlow.collect {
                selectedOperableDpDevId = null
            }
        }

        // Keyed by string and shared by the pager and the bottom sheet, so values pending in one
        // are visible in the other; not saved across recreation.
        val pendingDpValues = remember { mutableStateMapOf<String, Boolean>() }
        // Height of the pinned room header as reported by RoomHeader; it stays 0 until first
        // measured.
        var roomHeight by rememberSaveable { mutableIntStateOf(0) }

        BoxWithConstraints {
            val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
            val isResumed = lifecycleState.isAtLeast(Lifecycle.State.RESUMED)

            // Keeps the last height measured while resumed
            var resumedMaxHeight by remember { mutableIntStateOf(0) }
            // While not resumed, the last height measured while resumed is kept, so the pager does
            // not resize in the background. Example: resumed at 2000 px and then paused with 1500
            // px constraints, it stays 2000. Before the first resume this value is 0, so the
            // constraints are used.
            val maxHeightPx = if (!isResumed && resumedMaxHeight != 0) resumedMaxHeight else constraints.maxHeight
            if (isResumed && resumedMaxHeight != maxHeightPx) {
                resumedMaxHeight = maxHeightPx
            }
            val density = LocalDensity.current
            // The pager fills the viewport below the pinned header. With a max of 2000 px and a
            // header of 150 px, it gets 1850 px. An unmeasured header (0) or one at least as tall
            // as the viewport gives the full height.
            val devicePagerHeightModifier = if (roomHeight in 1 until maxHeightPx) {
                Modifier.height(with(density) { (maxHeightPx - roomHeight).toDp() })
            } else {
                Modifier.height(with(density) { maxHeightPx.toDp() })
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("home_parent_list"),
                state = parentListState,
                contentPadding = PaddingValues(top = 4.dp),
            ) {
                // Fixed item keys keep each section's identity, and the restored scroll position,
                // stable while sections above change size.
                item(key = "weather") {
                    HomeHeader(
                        weather = uiState.weather,
                        currentHome = currentHome,
                        showBanner = showBanner,
                        banners = uiState.banners,
                        onNavigateWeatherDetail = onNavigateWeatherDetail,
                        onOpenPanel = onOpenPanel,
                        onBannerClick = onBannerClick,
                        onDisplayedBannerChanged = onDisplayedBannerChanged,
                        onBannerVisibilityChanged = onBannerVisibilityChanged,
                    )
                }
                item(key = "scenes") {
                    SceneRow(scenes, sceneChipListState, onExecuteScene)
                }
                // Pinned at the top once scrolled up to it; it reports its own height, which sets
                // the pager height.
                stickyHeader(key = "room_tabs") {
                    RoomHeader(
                        onHeightChanged = { height -> roomHeight = height },
                        rooms = rooms,
                        pagerState = pagerState,
                        uiState = uiState,
                        onRoomSelected = onRoomSelected,
                        currentHome = currentHome,
                        onOpenPanel = onOpenPanel,
                        onToggleViewMode = onToggleViewMode,
                        onNavigateDeviceManagement = onNavigateDeviceManagement,
                    )
                }
                // The pager gets both the device scroll restore values and the reselect signal,
                // and its nested scroll connection is tied to the parent list state.
                item(key = "device_pager") {
                    RoomPager(
                        modifier = devicePagerHeightModifier,
                        pagerState = pagerState,
                        rooms = rooms,
                        uiState = uiState,
                        currentHome = currentHome,
                        deviceScrollIndex = deviceScrollIndex,
                        deviceScrollOffset = deviceScrollOffset,
                        onDeviceScrollPositionChanged = onDeviceScrollPositionChanged,
                        deviceScrollToTopSignal = deviceScrollToTopSignal,
                        nestedScrollConnection = nestedScrollConnection,
                        onOpenPanel = onOpenPanel,
                        onOpenControlPanel = onOpenControlPanel,
                        onOpenGroupControlPanel = onOpenGroupControlPanel,
                        onClickQuickToggle = onClickQuickToggle,
                        onNavigateDeviceManagement = onNavigateDeviceManagement,
                        onOpenOperableDp = { devId -> selectedOperableDpDevId = devId },
                        loadingDeviceIds = loadingDeviceIds,
                        onSelectedDpDevIdChanged = onSelectedDpDevIdChanged,
                        pendingDpValues = pendingDpValues,
                        onNavigateAddDevice = onNavigateAddDevice,
                        dpRequestEvents = dpRequestEvents,
                        roomHeight = roomHeight,
                        onOpenShareDeviceList = onOpenShareDeviceList,
                    )
                }
            }
        }
        // Bottom sheet for operable DP selection
        val selectedDevice = selectedOperableDpDevId?.let { devId ->
            (currentHome.devices + currentHome.sharedDevices).firstOrNull { it.id == devId }
        }
        // The device is searched in both owned and shared devices. If it disappears, nothing is
        // shown but the selected id stays set.
        if (selectedDevice != null) {
            // The sheet appears only for an online device with operable DPs; otherwise the id is
            // kept but no sheet is drawn.
            if (selectedDevice.operableDps.isNotEmpty() && selectedDevice.isOnline) {
                // Closing the sheet clears the selected id, which removes the sheet on the next
                // composition.
                DeviceOperableDpBottomSheet(
                    selectedDevice.id,
                    selectedDevice.operableDps,
                    pendingDpValues,
                    onClickQuickToggle,
                    { selectedOperableDpDevId = null },
                    dpRequestEvents,
                )
            }
        }
    }
}

/**
 * Builds the top section from the weather card and, where allowed, the banner carousel, laid out
 * for the current window size.
 */
@Composable
private fun HomeHeader(
    weather: HWeatherBean?,
    currentHome: HHomeBean,
    showBanner: Boolean,
    banners: ImmutableList<Banner>,
    onNavigateWeatherDetail: (Long) -> Unit,
    onOpenPanel: (PanelType, Bundle?) -> Unit,
    onBannerClick: (Banner) -> Unit,
    onDisplayedBannerChanged: (Banner?) -> Unit,
    onBannerVisibilityChanged: (Boolean) -> Unit,
) {
    // Without weather for the home location the location settings are opened instead of the detail
    val onWeatherClick = remember(currentHome, weather, onOpenPanel, onNavigateWeatherDetail) {
        {
            if (weather != null && weather.mark != null) {
                onNavigateWeatherDetail(currentHome.id)
            } else {
                // Goes through onOpenPanel, so in HomeRoute a non-admin gets the admin-required
                // dialog instead of location settings.
                onOpenPanel(
                    PanelType.LOCATION_SETTING,
                    Bundle().apply { putString("homeId", currentHome.id.toString()) },
                )
            }
        }
    }
    // In the expanded layout the cards sit side by side at a fixed height. Weather takes the
    // leftover width, and the banner width is its height times 3.43. For example, a 120 dp header
    // gives a banner about 411.6 dp wide.
    if (isTablet()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SectionSpacing)
                .height(tabletHeaderHeight()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(tabletHeaderSpacing()),
        ) {
            WeatherComponent(
                bean = weather,
                onClick = onWeatherClick,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
            )
            if (showBanner) {
                BannerComponent(
                    items = banners,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(3.43f, matchHeightConstraintsFirst = true),
                    onDisplayedBannerChanged = onDisplayedBannerChanged,
                    onVisibilityChanged = onBannerVisibilityChanged,
                    onClick = onBannerClick,
                )
            }
        }
    } else {
        // In the compact layout the weather card and banner stack vertically, and the banner takes
        // the full width.
        Box(
            modifier = Modifier.padding(bottom = SectionSpacing),
            contentAlignment = Alignment.BottomCenter,
        ) {
            WeatherComponent(
                bean = weather,
                onClick = onWeatherClick,
            )
        }
        // The banner expands and fades in or out when showBanner changes, so the content below
        // slides instead of jumping.
        AnimatedVisibility(
            visible = showBanner,
            modifier = Modifier.padding(bottom = SectionSpacing),
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            BannerComponent(
                items = banners,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3.43f),
                onDisplayedBannerChanged = onDisplayedBannerChanged,
                onVisibilityChanged = onBannerVisibilityChanged,
                onClick = onBannerClick,
            )
        }
    }
}
