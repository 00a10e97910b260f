package com.aldano.feature.main.main

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.webview.rememberRetainedWebViewHolder
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.DialogInvitation
import com.aldano.core.designsystem.component.Loading
import com.aldano.core.designsystem.util.LocalBottomBarInset
import com.aldano.core.model.dialog.Dialog
import com.aldano.feature.main.home.component.PromotionDialogOverlay
import com.aldano.feature.main.main.navigation.MainNavigator
import com.aldano.feature.main.main.navigation.rememberMainNavigator
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest

/**
 * Hosts the main tab screens. showBottomBar, derived from the navigator and promotionGate,
 * controls the bottom bar, the refresh effects, the invitation dialog and the promotion overlay;
 * promotionGate is set by the content through onBottomBarHiddenChange.
 */
@Composable
internal fun MainNavHost(
    onSnackBar: (String) -> Unit,
    navigator: MainNavigator = rememberMainNavigator(),
    model: MainTabViewModel = hiltViewModel(),
    onNavigateSetting: () -> Unit,
    onNavigateProfile: () -> Unit,
    onOpenChannelTalk: () -> Unit,
    onNavigateSharedDeviceList: () -> Unit,
    onNavigateWebview: (url: String, analyticsScreenName: String?) -> Unit,
    backofficeHost: String,
    injectedContent: (@Composable () -> Unit)? = null,
    onInnerRouteChanged: (route: String?) -> Unit = {},
) {
    val context = LocalContext.current

    // Keyed on Unit, so toast collection starts once when this enters composition and keeps
    // running until it leaves; each emitted message is passed to onSnackBar.
    LaunchedEffect(Unit) {
        model.toastEvents.collectLatest { onSnackBar(it) }
    }

    val innerBackStackEntry by navigator.navController.currentBackStackEntryAsState()
    // Re-runs whenever the inner back stack entry changes, and reports a null route when there is
    // no current entry.
    LaunchedEffect(innerBackStackEntry) {
        onInnerRouteChanged(innerBackStackEntry?.destination?.route)
    }

    // 내부 화면이 바텀바를 가리도록 요청하면 true가 된다.
    var promotionGate by remember { mutableStateOf(false) }
    // Both conditions must hold; for example, if the navigator reports the bar as visible but
    // content has set promotionGate to true, the bar is hidden.
    val showBottomBar = navigator.isBottomBarVisible() && !promotionGate

    // 현재 탭 선택 상태
    val currentTab = navigator.currentTab()

    // 웹뷰 보관 홀더
    val webViewHolder = rememberRetainedWebViewHolder()

    // 홈 탭으로 전환되면 사용자 설정을 동기화한다.
    LaunchedEffect(currentTab) {
        if (currentTab == MainTab.HOME) model.syncUserSettingsIfNeeded()
    }

    val pendingInvitationHomeState by model.pendingInvitationHomeState.collectAsStateWithLifecycle()
    val flagState by model.flagState.collectAsStateWithLifecycle()

    val lifecycleOwner = LocalLifecycleOwner.current

    // 프로모션 다이얼로그 노출 여부
    var promotionDialogVisible by remember { mutableStateOf(true) }

    // showBottomBar is a key because the observer captures its value; changing it replaces the
    // observer so resume events see the current value.
    DisposableEffect(lifecycleOwner, showBottomBar) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && showBottomBar) {
                // The same refresh calls as the showBottomBar effect below, but triggered by
                // returning to the foreground, when showBottomBar itself has not changed.
                model.refreshForInvitationIfNeeded()
                model.checkNewMessage()
                model.syncUserSettingsIfNeeded()
                // resume 시 프로모션 다이얼로그 표시 재개
                promotionDialogVisible = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 바텀바가 표시되면 초대 정보, 메시지, 사용자 설정을 갱신한다.
    LaunchedEffect(showBottomBar) {
        if (showBottomBar) {
            model.refreshForInvitationIfNeeded()
            model.checkNewMessage()
            model.syncUserSettingsIfNeeded()
        }
    }

    // 바텀바가 표시된 상태에서 초대 요청이 있으면 안내 표시 시각을 기록한다.
    LaunchedEffect(showBottomBar, pendingInvitationHomeState?.time) {
        // Keyed on the invitation time, so a new invitation with a different time is recorded
        // again, while recomposition with the same one is not.
        val invitationHome = pendingInvitationHomeState ?: return@LaunchedEffect
        if (!showBottomBar) return@LaunchedEffect

        model.markHomeInvitationPromptShown(invitationHome.time)
    }

    // 현재 적용 중인 바텀바 inset을 전달
    val bottomBarInset = LocalBottomBarInset.current
    // When the key changes, the old effect's onDispose resets the inset to 0 before the new value
    // is set. Leaving composition also leaves it at 0, so other screens are not padded for a bar
    // that is gone.
    DisposableEffect(showBottomBar) {
        bottomBarInset.set(if (showBottomBar) MainBottomBarHeight else 0.dp)
        onDispose { bottomBarInset.set(0.dp) }
    }

    // 메인 전용 컨테이너
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Scaffold(
            bottomBar = {
                val selectedTab = navigator.currentTab()
                MainBottomBar(
                    showBottomBar,
                    MainTab.entries.toImmutableList(),
                    selectedTab,
                    flagState,
                ) { tab ->
                    // 레시피 탭 선택 시 refreshTick 증가
                    if (tab == MainTab.RECIPE) model.bumpRefreshTick()
                    // Tapping the already selected tab goes to the model instead of navigating, so
                    // the back stack is not changed.
                    if (selectedTab == tab) model.selectTab(tab) else navigator.navigateTo(tab)
                }
            },
        ) { paddingValues ->
            // 바텀바가 표시된 상태일 때만 하단 패딩 적용
            val bottomPadding = if (showBottomBar) {
                // Scaffold's bottom padding includes the bar area. When the bar is hidden, 0 is
                // used so content reaches the bottom edge.
                paddingValues.calculateBottomPadding()
            } else {
                0.dp
            }

            // 홈 초대 다이얼로그
            pendingInvitationHomeState?.let { homeBean ->
                if (showBottomBar) {
                    // The dialog cannot be cancelled by outside touch. Every button path ends with
                    // clearPendingInvitation. Only the decline path also clears the prompt-shown
                    // record before reporting approved = false.
                    DialogInvitation(
                        message = stringResource(id = R.string.home_invitation_message, homeBean.name),
                        onConfirm = {
                            // 홈이 아닌 탭에서 초대 요청 -> 홈 탭으로 이동
                            if (currentTab != MainTab.HOME) {
                                // currentTab is the value read during the composition that built
                                // this dialog.
                                navigator.navigateTo(MainTab.HOME)
                            }
                            model.processHomeInvitation(homeBean = homeBean, approved = true)
                            model.clearPendingInvitation()
                        },
                        title = stringResource(id = R.string.home_invitation_title),
                        onDismiss = {
                            model.clearPendingInvitation()
                        },
                        dismissTextRes = R.string.home_invitation_decline,
                        confirmTextRes = R.string.home_invitation_accept,
                        onCancel = {
                            model.clearHomeInvitationPromptShown()
                            model.processHomeInvitation(homeBean = homeBean, approved = false)
                            model.clearPendingInvitation()
                        },
                        isCancelable = false,
                    )
                }
            }

            // 필요 시 하단 만큼 패딩을 전달
            CompositionLocalProvider(LocalMainBottomBarPadding provides bottomPadding) {
                // onBottomBarHiddenChange writes promotionGate, which feeds back into
                // showBottomBar and so also hides the promotion overlay and the invitation dialog.
                MainNavHostContent(
                    navigator = navigator,
                    currentTab = currentTab,
                    onSnackBar = onSnackBar,
                    model = model,
                    mainWebViewHolder = webViewHolder,
                    onNavigateSetting = onNavigateSetting,
                    onNavigateProfile = onNavigateProfile,
                    onOpenChannelTalk = onOpenChannelTalk,
                    onNavigateSharedDeviceList = onNavigateSharedDeviceList,
                    onNavigateWebview = onNavigateWebview,
                    backofficeHost = backofficeHost,
                    injectedContent = injectedContent,
                    context = context,
                    onBottomBarHiddenChange = { hidden -> promotionGate = hidden },
                )
            }
        }
    }

    // 바텀바가 표시된 상태일 때만 프로모션 다이얼로그 표시
    if (showBottomBar && promotionDialogVisible) {
        // After an image click, the overlay stays hidden until the next ON_RESUME while the bottom
        // bar is shown sets promotionDialogVisible back to true.
        PromotionDialogHost(
            model = model,
            onImageClick = { dialog ->
                model.onDialogClicked(dialog)
                promotionDialogVisible = false
                onNavigateWebview(
                    dialog.url,
                    AnalyticsScreenName.of("promotion_dialog"),
                )
            },
        )
    }

    // panel 열기 준비 중 상태면 전역 로딩만 표시한다.
    PanelPreparingLoadingHost(model = model)

    // 페어링 VPN 안내 다이얼로그
    PairingVpnNoticeHost(
        model.pairingVpnNotice,
        model::confirmPairingVpnNotice,
    )
}

@Composable
private fun PanelPreparingLoadingHost(model: MainTabViewModel) {
    val dialogs by model.panelOpeningState.collectAsStateWithLifecycle()
    // The BackHandler and the touch-blocking Box exist only while the state is true; setting it to
    // false removes both.
    if (dialogs) {
        // 뒤로가기 시 panel 준비를 취소한다.
        BackHandler(onBack = model::cancelPanelPreparing)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // 로딩 중에는 아래 화면으로 터치가 전달되지 않도록 모두 소비한다.
                    awaitPointerEventScope {
                        // The loop never ends by itself; it stops when the pointerInput coroutine
                        // is cancelled as the Box leaves composition.
                        while (true) {
                            // Consuming every change keeps taps and scrolls from reaching the
                            // screens below the loading overlay.
                            awaitPointerEvent().changes.forEach { it.consume() }
                        }
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            Loading()
        }
    }
}

/**
 * 프로모션 다이얼로그 표시를 담당하는 컴포넌트
 */
@Composable
private fun PromotionDialogHost(
    model: MainTabViewModel,
    onImageClick: (Dialog) -> Unit,
) {
    val dialogs by model.visibleDialogs.collectAsStateWithLifecycle()

    // Returning here before the DisposableEffect means the effect exists only while dialogs are
    // present; when the list becomes empty, the effect is disposed and its onDispose runs.
    if (dialogs.isEmpty()) return

    val activity = LocalActivity.current

    DisposableEffect(model) {
        onDispose {
            // A configuration change such as rotation keeps the panel open. Any other disposal,
            // including one with no activity available, calls cancelPanelOpen.
            if (activity?.isChangingConfigurations != true) {
                model.cancelPanelOpen()
            }
        }
    }

    val pageIndex by model.pageIndex.collectAsStateWithLifecycle()

    // Page changes, "do not show today", closing and per-dialog shown events are all passed to the
    // model. Only image clicks go through the caller so it can also hide the overlay and open the
    // URL.
    PromotionDialogOverlay(
        dialogs = dialogs,
        pageIndex = pageIndex,
        onPageChange = { index -> model.onDialogPageChanged(index) },
        onDoNotShowToday = { model.dontShowDialogToday() },
        onClose = { model.dismissDialog() },
        onImageClick = onImageClick,
        onDialogShown = { dialog -> model.onPromotionDialogShown(dialog) },
    )
}
