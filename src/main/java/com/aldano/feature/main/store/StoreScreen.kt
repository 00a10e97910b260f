/*
 * Shows the store tab as a web view driven by StoreViewModel, or a notice with an "open here"
 * button while the view model reports the store as open elsewhere. The view model's url and flags
 * are collected as lifecycle-aware state. The web view reports its title, load, back-stack and
 * root-target changes back through callbacks, and those flags drive the top bar, the close button
 * and system back. A child page counts as active only when the view model marks it a child page
 * and the store is not open elsewhere. Lifecycle events of the hosting owner feed a
 * StoreVisibilitySignal built around the optional retained web view holder.
 */
package com.aldano.feature.main.store

import android.content.res.Configuration
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.analytics.LocalAnalyticsHelper
import com.aldano.core.base.webview.HejhomeWebView
import com.aldano.core.base.webview.RetainedWebViewHolder
import com.aldano.core.base.webview.StoreAnalyticsBridge
import com.aldano.core.base.webview.StoreVisibilitySignal
import com.aldano.core.base.webview.WebviewBehavior
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.TextSecondary
import com.aldano.core.designsystem.util.PressIntensity
import com.aldano.core.designsystem.util.ScreenSystemBars
import com.aldano.core.designsystem.util.pressScaleClickable
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.repository.whitelist.WhitelistViewModel
import com.aldano.feature.main.main.LocalMainBottomBarPadding
import com.aldano.feature.main.main.MainTab
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

/**
 * Width cap used only in landscape; the enclosing Box aligns TopCenter, so the capped page sits
 * centered instead of stretching.
 */
private val StoreMaxWidth = 480.dp

/**
 * A 48dp-wide, full-height touch target around a 24dp icon. The icon has a null
 * contentDescription, so the test tag is the only identifier given here.
 */
@Composable
private fun StoreIconButton(
    @DrawableRes iconRes: Int,
    testTag: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .width(48.dp)
            .fillMaxHeight()
            .testTag(testTag)
            .pressScaleClickable(intensity = PressIntensity.Strong, onClick = { onClick() }),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
    }
}

/**
 * The defaults make the screen usable alone. The fresh MutableSharedFlow has no other holder to
 * emit into it, so tab reselection does nothing unless the caller passes its own flow. A null
 * retainedWebView gives the web view no holder and the visibility signal a null holder.
 */
@Composable
fun StoreScreen(
    onNavigateWebview: (String) -> Unit,
    viewModel: StoreViewModel = hiltViewModel(),
    tabReselectSignal: SharedFlow<MainTab> = MutableSharedFlow(),
    onChildPageActiveChanged: (Boolean) -> Unit = {},
    retainedWebView: RetainedWebViewHolder? = null,
    onNavigateExternal: (String) -> Unit = {},
) {
    trackScreenViewEvent(AnalyticsScreenName.storeMainScreen)

    // Read lazily through whitelistConfigProvider below, so the web view sees the config value
    // current at each call rather than a snapshot from composition.
    val whitelistViewModel: WhitelistViewModel = hiltViewModel()

    // VM 상태 (StateFlow) - collectAsStateWithLifecycle로 Compose 상태로 변환
    val url by viewModel.url.collectAsStateWithLifecycle()
    val isOpenedElsewhere by viewModel.isOpenedElsewhere.collectAsStateWithLifecycle()
    val isChildPage by viewModel.isChildPage.collectAsStateWithLifecycle()
    val backTargetIsRoot by viewModel.backTargetIsRoot.collectAsStateWithLifecycle()

    // Held only in composition and filled by onPageTitle, so it stays empty until the web view
    // reports a title.
    var pageTitle by remember { mutableStateOf("") }

    // Resolved here because stringResource is composable and cannot be called inside the
    // onSchemeNotInstalled callback.
    val schemeNotInstalledMessage = stringResource(com.aldano.core.designsystem.R.string.scheme_not_installed)

    // Intercepts system back only on a child page; on the root page, back falls through to outer
    // handlers.
    BackHandler(enabled = isChildPage && !isOpenedElsewhere) {
        viewModel.onBack()
    }

    // 탭 재선택 시 루트로 복귀 signal 소비
    LaunchedEffect(tabReselectSignal) {
        // Keyed on the flow instance, so a new flow restarts collection. Reselections of other
        // tabs are filtered out.
        tabReselectSignal
            .filter { it == MainTab.STORE }
            .collect { viewModel.onTabReselect() }
    }

    // 하위 페이지 활성 신호 전파
    val childPageActive = isChildPage && !isOpenedElsewhere
    // Keyed on the derived value, so the callback fires on first composition and on every change.
    // For example, it fires true on entering a child page and false once isOpenedElsewhere becomes
    // true, even while isChildPage stays true.
    LaunchedEffect(childPageActive) {
        onChildPageActiveChanged(childPageActive)
    }

    // Resets the caller's flag when the screen leaves composition, since the effect above only
    // reports changes while composed.
    DisposableEffect(Unit) {
        onDispose {
            onChildPageActiveChanged(false)
        }
    }

    val throttleGate = viewModel.throttleGate
    // Rebuilt only when the gate instance changes; the bound tryRun reference captures that
    // instance.
    val webviewBehavior = remember(throttleGate) {
        WebviewBehavior(
            true, true, viewModel.throttleGate::runIfReady, true,
            clearsLoginCookies = true,
            opensStorePopupInChrome = true,
            blocksUntilPageFinished = true,
            goesBackOnRedirect = true,
        )
    }
    // Reading the configuration makes rotation recompose the screen and swap the web view modifier
    // below.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    val analyticsHelper = LocalAnalyticsHelper.current
    // Rebuilt when the analytics helper changes; it is registered on each new WebView in
    // configure.
    val bridge = remember(analyticsHelper) {
        StoreAnalyticsBridge(analyticsHelper, viewModel.analyticsState)
    }

    // A new holder yields a new signal, which also restarts the lifecycle effect below because the
    // signal is one of its keys.
    val visibilitySignal = remember(retainedWebView) { StoreVisibilitySignal(retainedWebView) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val activity = LocalActivity.current

    // An observer added to a lifecycle receives the events that catch it up to the current state.
    // If the owner is already resumed, the resume runs right away.
    DisposableEffect(lifecycleOwner, visibilitySignal) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    visibilitySignal.resume()
                }
                // The result is true only when the activity is a LifecycleOwner already below
                // STARTED when this event arrives. If the activity is null or not a
                // LifecycleOwner, the comparison with false fails, so the stop is reported as
                // in-app.
                Lifecycle.Event.ON_STOP -> {
                    // Activity 자체도 STARTED 미만이면 앱 전체가 가려진 것으로 본다.
                    val activityStopped = (activity as? LifecycleOwner)
                        ?.lifecycle
                        ?.currentState
                        ?.isAtLeast(Lifecycle.State.STARTED) == false
                    visibilitySignal.onBackgroundChanged(activityStopped)
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Disposal is reported as a stop with false after the observer is removed, so no later
        // events reach a signal that was told it stopped.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            visibilitySignal.onBackgroundChanged(false)
        }
    }

    if (isOpenedElsewhere) {
        // Runs once each time this branch enters composition; the web view is not composed here,
        // and the retained one is released.
        LaunchedEffect(Unit) {
            retainedWebView?.destroyWebView()
        }

        // 다른 창에서 열려 있음 안내
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            HejhomeText(
                text = stringResource(com.aldano.core.designsystem.R.string.store_opened_elsewhere),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = TextSecondary,
                style = HejhomeTheme.typography.body,
            )
            // Only the view model decides when this branch ends; the web view returns once
            // isOpenedElsewhere turns false.
            StyledButton(
                modifier = Modifier.padding(top = 16.dp),
                text = com.aldano.core.designsystem.R.string.store_open_here,
                onClick = { viewModel.openHere() },
            )
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                // 바텀 네비게이션 공간만큼 하단 패딩 부여
                .padding(bottom = LocalMainBottomBarPadding.current),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top bar and white system bars appear only for an active child page; the root
            // page shows the web view alone.
            if (childPageActive) {
                ScreenSystemBars(Color.White)
                Box(modifier = Modifier.background(Color.White)) {
                    // Zero insets keep the bar from adding its own system-bar padding.
                    TopAppBar(
                        title = {
                            androidx.compose.material3.Text(
                                text = pageTitle.takeIf { it.isNotEmpty() } ?: "",
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = HejhomeTheme.typography.title,
                            )
                        },
                        navigationIcon = {
                            // [< Back] | [✕ Close] — 뒤로가기 대상이 루트면 Close 숨김
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                StoreIconButton(
                                    iconRes = com.aldano.core.designsystem.R.drawable.ic_back,
                                    testTag = "store_webview_back",
                                    onClick = { viewModel.onBack() },
                                )
                                // When the back target is the root, Back alone already returns
                                // there, so Close is hidden.
                                if (!backTargetIsRoot) {
                                    StoreIconButton(
                                        iconRes = com.aldano.core.designsystem.R.drawable.ic_close,
                                        testTag = "store_webview_close",
                                        onClick = { viewModel.onClose() },
                                    )
                                }
                            }
                        },
                        windowInsets = WindowInsets(0),
                    )
                }
            }
            // weight(1f) gives the web view all height left after the optional top bar and the
            // bottom bar padding.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.TopCenter,
            ) {
                // The callbacks close the loop with the view model. onCanGoBackChanged sets the
                // flag behind BackHandler. launchedExternal tells the visibility signal that a page
                // was handed to another app.
                HejhomeWebView(
                    url = url,
                    whitelistProvider = { whitelistViewModel.config.value },
                    // 가로 모드에서는 최대 폭을 제한한다
                    modifier = if (isLandscape) {
                        Modifier.widthIn(max = StoreMaxWidth).fillMaxSize()
                    } else {
                        Modifier.fillMaxSize()
                    },
                    commands = viewModel.webviewCommands,
                    configure = { webView ->
                        webView.overScrollMode = View.OVER_SCROLL_NEVER
                        bridge.registerMessageListener(webView)
                    },
                    behavior = webviewBehavior,
                    holder = retainedWebView,
                    navigateCallback = onNavigateWebview,
                    titleCallback = { pageTitle = it },
                    onCanGoBackChanged = viewModel::setCanGoBack,
                    closeCallback = { viewModel.onClose() },
                    schemeLaunchFailed = { onNavigateExternal(schemeNotInstalledMessage) },
                    launchedExternal = visibilitySignal::retainForNextPage,
                )
            }
        }
    }
}
