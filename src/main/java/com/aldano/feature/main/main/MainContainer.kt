/*
 * Wraps one main tab's content (home or scene) in a pull-to-refresh box with a custom header, the
 * main top app bar, a home picker popup, a quick-recipe result dialog and an admin-only notice
 * dialog. A pull calls beginPullRefresh, which marks a pending start and calls onRefresh; uiState
 * then reports isRefreshing, refreshCompletedAtMs and lastRefreshSucceeded for whichever tab owns
 * the refresh. Several effects turn those values into isActive, which holds the header fully open,
 * and into a one-second success check, and they time the refresh with a performance trace. The
 * single pullProgress animatable drives both the header and the vertical shift of the content, so
 * the two always move together.
 */
package com.aldano.feature.main.main

import android.app.Activity
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.base.performance.LocalPerformanceTracer
import com.aldano.core.base.performance.PerformanceTrace
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.MainTopAppBar
import com.aldano.core.designsystem.component.MainTopAppBarType
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HHomeBean
import com.aldano.feature.main.home.component.HomeDialogPopup
import com.aldano.feature.main.home.component.QuickRecipeResultDialog
import kotlinx.coroutines.delay

/**
 * Renders the chrome around a tab's content, with type deciding both which refresh owner this tab
 * is and the tag on its refresh trace; panel clicks from the app bar and the home popup are turned
 * into BizPanel requests, and the pairing, pairing-scan and add-recipe panels are opened only when
 * the current home is marked admin.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainContainer(
    type: MainTopAppBarType,
    uiState: MainUiState,
    onRefresh: () -> Unit,
    onOpenPanel: (BizPanel) -> Unit,
    onOpenSceneAddPanel: (Activity) -> Unit,
    onSetCurrentHome: (HHomeBean) -> Unit,
    onHomeChange: (HHomeBean, Boolean) -> Unit = { _, _ -> },
    onQuickRecipeDismiss: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    val context = LocalContext.current
    var showHomeDialog by remember { mutableStateOf(false) }
    var showAdminDeniedDialog by remember { mutableStateOf(false) }
    val pullToRefreshState = rememberPullToRefreshState()
    val density = LocalDensity.current
    val performanceTracer = LocalPerformanceTracer.current
    // Holds the trace of the refresh currently being measured, and is null when no measurement is
    // running.
    var refreshTrace by remember { mutableStateOf<PerformanceTrace?>(null) }

    val devices = uiState.currentHome?.devices
    // Keyed on the devices list reference, so the count is redone only when that list object
    // changes, not when other fields of the home change.
    val hasMultipleDevices = remember(devices) {
        hasMultipleSpDevices(uiState.currentHome)
    }
    // A refresh started from the other tab is ignored here; for example the Scene tab sees false
    // while refreshOwnerTab is HOME.
    val isRefreshOwner = uiState.refreshOwnerTab == type.toRefreshOwnerTab()
    val isRefreshingInThisTab = isRefreshOwner && uiState.isRefreshing

    var showRefreshSuccessCheck by remember { mutableStateOf(false) }
    var pendingRefreshStart by remember { mutableStateOf(false) }
    // Saveable so that after recreation an already handled completion time is not treated as new,
    // which would flash the check again.
    var lastHandledRefreshCompletedAtMs by rememberSaveable { mutableStateOf(0L) }

    // The pending flag is set before onRefresh so the header stays open during the gap before
    // isRefreshing turns true.
    val beginPullRefresh: () -> Unit = {
        pendingRefreshStart = true
        onRefresh()
    }

    LaunchedEffect(isRefreshingInThisTab) {
        if (isRefreshingInThisTab) {
            // Once the refresh has actually started, the pending flag is used up and a check left
            // over from an earlier refresh is hidden.
            pendingRefreshStart = false
            showRefreshSuccessCheck = false
        }
    }

    // 이 탭이 새로고침 주체일 때만, 새로 완료된 새로고침 결과를 한 번씩 처리
    LaunchedEffect(isRefreshOwner, uiState.refreshCompletedAtMs, uiState.lastRefreshSucceeded) {
        if (!isRefreshOwner) return@LaunchedEffect
        val completedAt = uiState.refreshCompletedAtMs
        // A value of zero or less means no refresh has finished yet.
        if (completedAt <= 0L) return@LaunchedEffect
        // The effect also restarts when only the success flag or the owner changes, and this guard
        // keeps one completion from being handled twice.
        if (completedAt == lastHandledRefreshCompletedAtMs) return@LaunchedEffect
        lastHandledRefreshCompletedAtMs = completedAt
        pendingRefreshStart = false
        // 실패 경로: 체크 표시 없이 종료
        if (uiState.lastRefreshSucceeded != true) {
            showRefreshSuccessCheck = false
            return@LaunchedEffect
        }
        // 성공 경로: 체크 표시를 1초간 노출
        showRefreshSuccessCheck = true
        delay(1000L)
        showRefreshSuccessCheck = false
    }

    // The drag fraction can go past 1 when overpulled; clamping turns 1.4 into 1 so the header
    // never goes past fully open.
    val dragFraction = pullToRefreshState.distanceFraction.coerceIn(0f, 1f)

    // 새로고침 중이거나, 시작 대기 중이거나, 성공 체크 표시 중이면 헤더를 끝까지 펼친 상태로 유지
    val isActive = isRefreshingInThisTab || pendingRefreshStart || showRefreshSuccessCheck

    val pullProgress = remember { Animatable(0f) }

    // Restarts on every drag change, so while a finger is down snapTo follows it frame by frame
    // with no animation lag.
    LaunchedEffect(dragFraction, isActive) {
        if (isActive) {
            // Skips the animation when the header is already fully open, so drag changes during a
            // refresh don't restart it.
            if (pullProgress.value < 1f) {
                pullProgress.animateTo(1f, tween(180))
            }
        } else {
            // 손가락 추적: 드래그 중엔 진행도에 그대로 맞춤
            if (dragFraction > 0f) {
                pullProgress.snapTo(dragFraction)
            } else if (pullProgress.value > 0f) {
                // 손을 떼면 180ms 로 0 까지 복귀
                pullProgress.animateTo(0f, tween(180))
            }
        }
    }

    // At full progress the content moves down by 72dp; at density 2 and progress 0.5 that is 72px.
    val circleTransOffsetDp = 72.dp
    val circleTransOffsetPx = with(density) { circleTransOffsetDp.toPx() }

    // 새로고침이 시작되지 않은 채 pendingRefreshStart 가 남아 있으면 350ms 후 해제
    LaunchedEffect(pendingRefreshStart) {
        if (!pendingRefreshStart) return@LaunchedEffect
        delay(350L)
        // Clears the flag only if nothing has taken over since, so an open success check or a
        // refresh that did start is left alone.
        if (!isRefreshingInThisTab && pendingRefreshStart && !showRefreshSuccessCheck) {
            pendingRefreshStart = false
        }
    }

    LaunchedEffect(isRefreshingInThisTab) {
        if (isRefreshingInThisTab) {
            // Guards against starting a second trace if this effect runs again while a trace is
            // still open.
            if (refreshTrace == null) {
                val trace = performanceTracer.startTrace("ui_pull_to_refresh")
                trace.putAttribute("tab", type.toRouteString())
                refreshTrace = trace
            }
            return@LaunchedEffect
        }
        // Stops only a trace started here, so the false value seen on first composition does
        // nothing.
        val trace = refreshTrace ?: return@LaunchedEffect
        // 다음 프레임까지 기다린 뒤 측정 종료
        withFrameNanos { }
        trace.stop()
        refreshTrace = null
    }

    // Ends a trace that is still open if the container leaves composition in the middle of a
    // refresh.
    DisposableEffect(Unit) {
        onDispose {
            refreshTrace?.stop()
            refreshTrace = null
        }
    }

    PullToRefreshBox(
        isRefreshing = isRefreshingInThisTab,
        onRefresh = beginPullRefresh,
        state = pullToRefreshState,
        // 기본 인디케이터 대신 콘텐츠 안의 PullToRefreshHeader 를 사용
        indicator = {},
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Falls back to the default home name while no current home is loaded.
                MainTopAppBar(
                    type = type,
                    homeName = uiState.currentHome?.name ?: stringResource(R.string.default_home_name),
                    onOpenHomeSheet = { showHomeDialog = true },
                    showCameraControl = hasMultipleDevices,
                    onOpenPanel = { panelType ->
                        when (panelType) {
                            // Admin status is checked as == true, so a missing home counts as not
                            // admin and shows the notice dialog.
                            PanelType.PAIRING -> {
                                // 관리자만 진입 가능, 그 외에는 안내 다이얼로그 표시
                                if (uiState.currentHome?.isAdmin == true) {
                                    onOpenPanel(BizPanel.BasePanel(context, PanelType.PAIRING))
                                } else {
                                    showAdminDeniedDialog = true
                                }
                            }
                            PanelType.CAMERA_MULTI_CONTROL -> {
                                // 서브 장치가 아닌 첫 번째 sp 장치를 카메라로 전달
                                val args = Bundle()
                                // With no matching device the camera panel still opens, but with
                                // an empty Bundle.
                                val camera = uiState.currentHome?.devices?.firstOrNull {
                                    it.deviceCategory == "sp" && !it.isSubDevice
                                }
                                if (camera != null) {
                                    args.putString("extra_camera_uuid", camera.id)
                                }
                                onOpenPanel(BizPanel.BasePanel(context, panelType, args))
                            }
                            PanelType.PAIRING_SCAN -> {
                                if (uiState.currentHome?.isAdmin == true) {
                                    onOpenPanel(BizPanel.BasePanel(context, PanelType.PAIRING_SCAN))
                                } else {
                                    showAdminDeniedDialog = true
                                }
                            }
                            PanelType.ADD_RECIPE -> {
                                if (uiState.currentHome?.isAdmin == true) {
                                    // Needs LocalContext to be an Activity; any other context
                                    // makes this cast throw ClassCastException.
                                    onOpenSceneAddPanel(context as Activity)
                                } else {
                                    showAdminDeniedDialog = true
                                }
                            }
                            else -> onOpenPanel(BizPanel.BasePanel(context, panelType))
                        }
                    },
                )
                Box(modifier = Modifier.fillMaxSize()) {
                    // Progress is passed as a lambda, so the value is read when the header calls
                    // it rather than during this composition.
                    PullToRefreshHeader(
                        fractionProvider = { pullProgress.value },
                        showContent = showRefreshSuccessCheck,
                    )
                    val horizontalPadding = MainHorizontalPadding
                    CompositionLocalProvider(LocalMainHorizontalPadding provides horizontalPadding) {
                        Column(
                            modifier = Modifier
                                // offset 은 layer 단계에서 처리 → 드로잉만 invalidate
                                .graphicsLayer {
                                    // Applied through graphicsLayer with the same progress as the
                                    // header, so the content moves exactly as far as the header
                                    // opens.
                                    translationY = pullProgress.value * circleTransOffsetPx
                                }
                                .padding(horizontal = horizontalPadding)
                                .padding(bottom = LocalMainBottomBarPadding.current)
                        ) {
                            content()
                        }
                    }
                }
            }

            // Choosing a home or a panel from the popup also closes it, just as dismissing it
            // does.
            HomeDialogPopup(
                showHomeDialog,
                uiState.homes,
                uiState.currentHomeId,
                { showHomeDialog = false },
                { home ->
                    onSetCurrentHome(home)
                    showHomeDialog = false
                },
                { panelType ->
                    onOpenPanel(BizPanel.BasePanel(context, panelType))
                    showHomeDialog = false
                },
                onHomeChange,
                uiState.pendingInvitationHomeIds,
            )

            // 퀵레시피 결과 다이얼로그
            uiState.quickRecipeDialog?.let { data ->
                QuickRecipeResultDialog(
                    data,
                    uiState.networkState,
                    onQuickRecipeDismiss,
                    onQuickRecipeDismiss,
                )
            }

            // 관리자가 아닌 경우 표시되는 다이얼로그
            if (showAdminDeniedDialog) {
                val confirmText = stringResource(R.string.admin_denied_dialog_confirm)
                val message = stringResource(R.string.admin_denied_dialog_message)
                // Outside taps and the back key are turned off, so the confirm button is the way
                // to close it.
                AppDialog(
                    message = message,
                    onDismissRequest = { showAdminDeniedDialog = false },
                    confirmText = confirmText,
                    onConfirm = { showAdminDeniedDialog = false },
                    dismissOnClickOutside = false, dismissOnBackPress = false,
                )
            }
        }
    }
}

// 서브 장치가 아닌 sp 장치가 2개 이상인지
private fun hasMultipleSpDevices(home: HHomeBean?): Boolean {
    // A null home or device list gives 0; two non-sub sp devices plus one sp sub device gives 2,
    // which is true.
    val count = home?.devices?.count { it.deviceCategory == "sp" && !it.isSubDevice } ?: 0
    return count >= 2
}

/**
 * Gives the value stored as the tab attribute on the refresh trace.
 */
private fun MainTopAppBarType.toRouteString(): String = when (this) {
    is MainTopAppBarType.Home -> "home"
    is MainTopAppBarType.Scene -> "scene"
}

/**
 * Gives the value compared with uiState.refreshOwnerTab to decide whether this tab shows refresh
 * state.
 */
private fun MainTopAppBarType.toRefreshOwnerTab(): MainRefreshOwnerTab = when (this) {
    is MainTopAppBarType.Home -> MainRefreshOwnerTab.HOME
    is MainTopAppBarType.Scene -> MainRefreshOwnerTab.SCENE
}
