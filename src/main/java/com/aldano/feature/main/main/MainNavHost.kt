/*
 * Composes the main tabbed area: a Scaffold whose bottom bar shows only on tab-level screens, a
 * NavHost with the home, scene, store and profile graphs plus device, recipe and weather detail
 * routes, and overlays for a home invitation and promotion dialogs. MainTabViewModel is the shared
 * state. Its flows drive snack bars, the invitation, the profile badge and promotions, and the
 * host calls its refresh methods when the main screen becomes visible or the app resumes on it.
 * MainNavigator owns the NavController and current tab. The store tab is drawn over the NavHost
 * and reports child pages, which hide the bar.
 */
package com.aldano.feature.main.main

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.base.webview.rememberRetainedWebViewHolder
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.theme.BackgroundColor
import com.aldano.core.model.constants.UrlConstants
import com.aldano.core.ui.NavAnimation
import com.aldano.feature.main.home.component.PromotionDialogOverlay
import com.aldano.feature.main.home.navigation.addHomeGraph
import com.aldano.feature.main.main.navigation.MainNavigator
import com.aldano.feature.main.main.navigation.TabRoute
import com.aldano.feature.main.main.navigation.rememberMainNavigator
import com.aldano.feature.main.device.DeviceManagementScreen
import com.aldano.feature.main.device.DeviceManagementViewModel
import com.aldano.feature.main.device.room.DeviceRoomChangeRoute
import com.aldano.feature.main.profile.navigation.profileGraph
import com.aldano.feature.main.scene.management.RecipeManagementRoute
import com.aldano.feature.main.scene.navigation.addSceneGraph
import com.aldano.feature.main.store.StoreScreen
import com.aldano.feature.main.store.navigation.addStoreGraph
import com.aldano.feature.main.weather.WeatherDetailRoute
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.collectLatest

/**
 * Callbacks hand off screens outside this host. backofficeHost is only used to build the FAQ URL,
 * content is passed through to profileGraph, and onInnerRouteChanged receives the current entry's
 * route string, or null when the back stack is empty.
 */
@Composable
fun MainNavHost(
    onSnackBar: (String) -> Unit,
    navigator: MainNavigator = rememberMainNavigator(),
    viewModel: MainTabViewModel = hiltViewModel(),

    onNavigateSetting: () -> Unit,
    onNavigateProfile: () -> Unit,
    onOpenChannelTalk: () -> Unit,
    onNavigateSharedDeviceList: () -> Unit,
    onNavigateWebview: (url: String, screenName: String) -> Unit,
    backofficeHost: String,
    content: @Composable (() -> Unit)? = null,
    onInnerRouteChanged: (String?) -> Unit = {},
) {
    val context = LocalContext.current

    // Keyed on Unit, so the collection starts once for the life of this composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        viewModel.snackBarEvent.collectLatest {
            onSnackBar(it)
        }
    }

    val backStackEntry by navigator.navController.currentBackStackEntryAsState()

    // Runs again on every back stack change, so the caller sees each route in turn.
    LaunchedEffect(backStackEntry) {
        onInnerRouteChanged.invoke(backStackEntry?.destination?.route)
    }

    // Written only by StoreScreen through onChildPageActiveChanged. While true, the bar is hidden
    // and main-screen refreshes stop, even though the navigator still reports a tab route.
    var isStoreChildPage by remember { mutableStateOf(false) }

    // Example: on the store tab with a store child page open, shouldShowBottomBar() is true but
    // isStoreChildPage is true, so this is false. The bar hides, bottom padding becomes 0.dp, and
    // the invitation and promotion dialogs are suppressed.
    val isMainScreen = navigator.shouldShowBottomBar() && !isStoreChildPage
    val selectedTab = navigator.currentTab

    // Obtained at host level, outside the store-tab branch below, and handed to StoreScreen each
    // time that branch is composed.
    val retainedWebViewHolder = rememberRetainedWebViewHolder()
    // Refreshes home data whenever the selected tab becomes HOME, including the first composition
    // when the start tab is HOME.
    LaunchedEffect(selectedTab) {
        val isHome = selectedTab == MainTab.HOME
        if (isHome) {
            viewModel.refreshHome()
        }
    }

    val invitation by viewModel.invitation.collectAsStateWithLifecycle()
    val hasUnreadMessages by viewModel.hasUnreadMessages.collectAsStateWithLifecycle()

    val lifecycleOwner = LocalLifecycleOwner.current

    // 프로모션 다이얼로그 표시 여부 (포그라운드 복귀 시 다시 표시)
    val promotionDialogVisible = remember { mutableStateOf(true) }

    // Keyed on isMainScreen because the observer lambda captures its value at registration;
    // without the key, a resume would test a stale value. Each resume on the main screen also sets
    // promotionDialogVisible back to true, undoing the hide from an image click.
    DisposableEffect(lifecycleOwner, isMainScreen) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && isMainScreen) {
                viewModel.refreshMainData()
                viewModel.checkPendingInvitation()
                viewModel.refreshHome()
                promotionDialogVisible.value = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Covers becoming visible without a resume, such as the first composition or popping back from
    // device management to a tab route.
    LaunchedEffect(isMainScreen) {
        if (isMainScreen) {
            viewModel.refreshMainData()
            viewModel.checkPendingInvitation()
            viewModel.refreshHome()
        }
    }

    // Keyed on the invitation id too, so each new invitation is reported as shown. One that
    // arrives while a child page is open is reported once the user is back on a tab.
    LaunchedEffect(isMainScreen, invitation?.id) {
        val invitedHome = invitation
        if (invitedHome != null && isMainScreen) {
            viewModel.onInvitationShown(invitedHome.id)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The bottom bar reads navigator.currentTab itself, so the click handler compares against
        // the tab shown at the time of that composition.
        Scaffold(
            bottomBar = {
                val currentTab = navigator.currentTab
                MainBottomBar(
                    visible = isMainScreen,
                    tabs = MainTab.entries.toPersistentList(),
                    selectedTab = currentTab,
                    showProfileBadge = hasUnreadMessages,
                    onTabSelected = { tab ->
                        if (tab == MainTab.RECIPE) {
                            // Recipe taps are reported on every press, before deciding between a
                            // reselect and a switch.
                            viewModel.onRecipeTabClick()
                        }

                        if (currentTab == tab) {
                            // A reselect only notifies the view model and does not touch the back
                            // stack. StoreScreen receives tabReselectEvent so it can react to
                            // this.
                            viewModel.onTabReselected(tab)
                        } else {
                            navigator.navigateToTab(tab)
                        }
                    },
                )
            },
        ) { innerPadding ->
            val bottomPadding = if (isMainScreen) innerPadding.calculateBottomPadding() else 0.dp

            // Shown only on the main screen, and clicking outside does not close it. Confirm moves
            // to HOME if needed and accepts. The dismiss button records the decline and rejects.
            // onDismissRequest only clears the invitation without sending any response.
            invitation?.let { invitedHome ->
                if (isMainScreen) {
                    AppDialog(
                        title = stringResource(R.string.t1),
                        message = stringResource(R.string.r1, invitedHome.name),
                        onConfirm = {
                            if (selectedTab != MainTab.HOME) {
                                // selectedTab here is the value captured when the dialog was
                                // composed.
                                navigator.navigateToTab(MainTab.HOME)
                            }
                            viewModel.respondToInvitation(invitedHome, true)
                            viewModel.clearInvitation()
                        },
                        onDismissRequest = { viewModel.clearInvitation() },
                        confirmTextRes = R.string.q1,
                        dismissTextRes = R.string.s1,
                        onDismiss = {
                            viewModel.onDeclineInvitation()
                            viewModel.respondToInvitation(invitedHome, false)
                            viewModel.clearInvitation()
                        },
                        dismissOnClickOutside = false,
                    )
                }
            }

            // Destinations read LocalMainBottomBarPadding to keep content above the bar. It is
            // 0.dp while the bar is hidden, so detail pages draw to the bottom edge.
            CompositionLocalProvider(
                LocalMainBottomBarPadding provides bottomPadding,
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Every route fades in and out over 300 ms unless it sets its own transitions,
                    // as WeatherDetail does.
                    NavHost(
                        navController = navigator.navController,
                        startDestination = navigator.startRoute,
                        modifier = Modifier.background(BackgroundColor),
                        enterTransition = { fadeIn(animationSpec = tween(300)) },
                        exitTransition = { fadeOut(animationSpec = tween(300)) },
                        popEnterTransition = { fadeIn(animationSpec = tween(300)) },
                        popExitTransition = { fadeOut(animationSpec = tween(300)) },
                    ) {
                        // The home and scene graphs receive the same MainTabViewModel instance as
                        // this host, so their events land in the shared state used above.
                        addHomeGraph(
                            viewModel = viewModel,
                            navController = navigator.navController,
                            onNavigateSharedDeviceList = onNavigateSharedDeviceList,
                            onNavigateWebview = onNavigateWebview,
                        )
                        addSceneGraph(
                            viewModel = viewModel,
                            navController = navigator.navController,
                            onNavigateWebview = onNavigateWebview,
                        )
                        addStoreGraph()
                        // The FAQ URL is built at click time from the saved language, so a
                        // language change applies without recomposition. content is passed
                        // positionally as the last argument.
                        profileGraph(
                            onNavigateSetting = onNavigateSetting,
                            onNavigateProfile = onNavigateProfile,
                            onOpenChannelTalk = onOpenChannelTalk,
                            onNavigateFaq = {
                                onNavigateWebview(
                                    UrlConstants.getFaqUrl(backofficeHost, getSavedLanguage(context)),
                                    AnalyticsScreenName.settingsMainScreen.name,
                                )
                            },
                            content,
                        )
                        // Passes homeId and roomId as typed route arguments to the room change
                        // destination.
                        composable<TabRoute.DeviceManagement> {
                            DeviceManagementScreen(
                                onBack = { navigator.navController.popBackStack() },
                                onSnackBar = onSnackBar,
                                onNavigateToRoomChange = { homeId, roomId ->
                                    navigator.navController.navigate(
                                        TabRoute.DeviceManagementRoomChange(
                                            homeId = homeId,
                                            roomId = roomId,
                                        ),
                                    )
                                },
                            )
                        }
                        composable<TabRoute.DeviceManagementRoomChange> {
                            // 이전 화면(기기 관리)이 있으면 그 ViewModel을 공유
                            val parentEntry = navigator.navController.previousBackStackEntry
                            // The previous entry is read at composition. When none exists, as when
                            // this route opens first, a new DeviceManagementViewModel scoped to
                            // this entry is used instead.
                            val parentViewModel = if (parentEntry != null) {
                                hiltViewModel<DeviceManagementViewModel>(parentEntry)
                            } else {
                                hiltViewModel<DeviceManagementViewModel>()
                            }
                            DeviceRoomChangeRoute(
                                viewModel = parentViewModel,
                                onNavigateUp = { navigator.navController.popBackStack() },
                            )
                        }
                        composable<TabRoute.RecipeManagement> {
                            RecipeManagementRoute(
                                onNavigateUp = { navigator.navController.popBackStack() },
                                onMessage = onSnackBar,
                            )
                        }
                        // Overrides the host-wide fade with slide transitions, using the faster
                        // variants when popping.
                        composable<TabRoute.WeatherDetail>(
                            enterTransition = NavAnimation.enterSlideTransition,
                            exitTransition = NavAnimation.exitSlideTransition,
                            popEnterTransition = NavAnimation.enterSlideFastTransition,
                            popExitTransition = NavAnimation.exitSlideFastTransition,
                        ) {
                            WeatherDetailRoute(
                                onNavigateUp = { navigator.navController.popBackStack() },
                                onOpenPanel = { bizPanel -> viewModel.onBizPanelClick(bizPanel) },
                            )
                        }
                    }

                    // Placed after the NavHost in the same Box, so it draws over whatever the
                    // NavHost shows, and only while STORE is selected. Switching tabs removes it
                    // from composition.
                    if (selectedTab == MainTab.STORE) {
                        StoreScreen(
                            onNavigateWebview = { url ->
                                onNavigateWebview(url, AnalyticsScreenName.toWebViewKey("store"))
                            },
                            tabReselectSignal = viewModel.tabReselectEvent,
                            onChildPageActiveChanged = { isStoreChildPage = it },
                            retainedWebView = retainedWebViewHolder,
                        )
                    }
                }
            }
        }

        // Drawn last in the outer Box so it sits above the Scaffold content. It stays hidden after
        // an image click until the next resume on the main screen.
        if (isMainScreen && promotionDialogVisible.value) {
            PromotionDialogHost(
                viewModel = viewModel,
                onImageClick = {
                    viewModel.currentPromotionLink()?.let { url ->
                        promotionDialogVisible.value = false
                        onNavigateWebview(url, AnalyticsScreenName.toWebViewKey("promotion_dialog"))
                    }
                },
            )
        }
    }
}

/**
 * Renders the view model's promotion list and page. Paging, "don't show today" and dismissal are
 * all delegated back to the view model, so the list it emits decides what remains visible.
 */
@Composable
private fun PromotionDialogHost(
    viewModel: MainTabViewModel,
    onImageClick: () -> Unit,
) {
    val promotionDialogList by viewModel.promotionDialogs.collectAsStateWithLifecycle()
    // Returning early means nothing is drawn and the page flow is not collected while the list is
    // empty.
    if (promotionDialogList.isEmpty()) return

    val promotionDialogPage by viewModel.dialogPage.collectAsStateWithLifecycle()

    PromotionDialogOverlay(
        dialogs = promotionDialogList,
        currentPage = promotionDialogPage,
        onPageChanged = viewModel::onDialogPageChanged,
        onDontShowToday = viewModel::dontShowDialogToday,
        onDismiss = viewModel::dismissDialog,
        onImageClick = { onImageClick() },
    )
}
