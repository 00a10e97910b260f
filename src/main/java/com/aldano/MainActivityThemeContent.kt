/*
 * Wraps the main activity's UI in AppTheme and draws a full-size box that sets the status bar icon
 * style from the resolved theme color. Inside the box, a Scaffold delegates its snackbar host to
 * drawSnackbarHost and its body to scaffoldBodyContent. RenderThemedContent and RenderContent only
 * pass the shared state holders through, so each call's argument order must match the next
 * signature. Status bar styling runs as a SideEffect after every successful composition and is
 * skipped in preview inspection mode.
 */
package com.aldano

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import com.aldano.core.designsystem.theme.AppTheme
import com.aldano.core.designsystem.util.BottomBarInsetController
import com.aldano.core.model.tuya.PanelHomeRouteBridge
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun RenderThemedContent(
    resolvedThemeValue: Long,
    snackbarHostState: SnackbarHostState,
    bottomBarInsetController: BottomBarInsetController,
    activity: MainActivity,
    themeReady: Boolean,
    initialDeeplink: Boolean,
    pendingNotificationNavigation: Boolean,
    isSplashPreparing: Boolean,
    onUrl: (String) -> Unit,
    navController: NavHostController,
    navigationEvents: Boolean,
    lastBackPress: MutableState<Long>,
    coroutineScope: CoroutineScope,
    splashAppVersionName: String,
    splashUiState: State<SplashUiState>,
    updateState: State<UpdateState>,
    scrollToTop: MutableState<Boolean>,
    notice: State<PanelHomeRouteBridge.Notice?>,
    pushMessage: MutableState<Boolean>,
    showUpdateSheet: MutableState<Boolean>,
    backPressedTwice: AtomicBoolean,
) {
    // Calling RenderContent inside AppTheme means everything below it, including the Scaffold and
    // snackbar host, reads the theme's composition locals.
    AppTheme {
        // Arguments are positional, and several neighbours share a type (initialDeeplink,
        // pendingNotificationNavigation and isSplashPreparing are all Boolean), so swapping two of
        // them would still compile but route the wrong flag.
        RenderContent(
            resolvedThemeValue,
            snackbarHostState,
            bottomBarInsetController,
            activity,
            themeReady,
            initialDeeplink,
            pendingNotificationNavigation,
            isSplashPreparing,
            onUrl,
            navController,
            navigationEvents,
            lastBackPress,
            coroutineScope,
            splashAppVersionName,
            splashUiState,
            updateState,
            scrollToTop,
            notice,
            pushMessage,
            showUpdateSheet,
            backPressedTwice,
        )
    }
}

@Composable
private fun RenderContent(
    resolvedThemeValue: Long,
    snackbarHostState: SnackbarHostState,
    bottomBarInsetController: BottomBarInsetController,
    activity: MainActivity,
    themeReady: Boolean,
    initialDeeplink: Boolean,
    pendingNotificationNavigation: Boolean,
    isSplashPreparing: Boolean,
    onUrl: (String) -> Unit,
    navController: NavHostController,
    navigationEvents: Boolean,
    lastBackPress: MutableState<Long>,
    coroutineScope: CoroutineScope,
    splashAppVersionName: String,
    splashUiState: State<SplashUiState>,
    updateState: State<UpdateState>,
    scrollToTop: MutableState<Boolean>,
    notice: State<PanelHomeRouteBridge.Notice?>,
    pushMessage: MutableState<Boolean>,
    showUpdateSheet: MutableState<Boolean>,
    backPressedTwice: AtomicBoolean,
) {
    // outer Box
    Box(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTagsAsResourceId = true },
        contentAlignment = Alignment.Center,
    ) {
        // status bar color 스타일 — luminance > 0.5 면 어두운 아이콘.
        if (!LocalInspectionMode.current) {
            // The host view is captured during composition so the side effect can reach its window
            // through the view's context.
            val view = LocalView.current
            // The Long is reinterpreted as packed Compose Color bits, and only the luminance is
            // compared: white gives 1.0, so light is true and the icons turn dark; black gives
            // 0.0, so the icons stay light.
            val light = resolvedThemeValue.toULong().let { Color(it) }.luminance() > 0.5f
            // SideEffect runs after every successful recomposition without keys, so the window
            // follows any change to resolvedThemeValue and is never touched by a composition that
            // was discarded.
            SideEffect {
                applyStatusBarStyle(view, light)
            }
        }
        // Scaffold
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            snackbarHost = {
                drawSnackbarHost(snackbarHostState, bottomBarInsetController)
            },
        ) { innerPadding ->
            scaffoldBodyContent(
                innerPadding,
                activity,
                themeReady,
                initialDeeplink,
                pendingNotificationNavigation,
                isSplashPreparing,
                onUrl,
                resolvedThemeValue,
                navController,
                navigationEvents,
                lastBackPress,
                coroutineScope,
                snackbarHostState,
                splashAppVersionName,
                splashUiState,
                updateState,
                scrollToTop,
                notice,
                pushMessage,
                showUpdateSheet,
                backPressedTwice,
            )
        }
    }
}

/**
 * Returns without changing anything when the view's context is not itself an Activity, because the
 * as? cast then yields null.
 */
private fun applyStatusBarStyle(view: View, light: Boolean) {
    val activity = view.context as? Activity ?: return
    val window = activity.window
    val controller = WindowCompat.getInsetsController(window, view)
    // A transparent status bar lets the content draw behind it, so icon legibility rests entirely
    // on the light flag set below.
    window.statusBarColor = Color.Transparent.toArgb()
    // Android API 29+ (Android 10): status bar contrast enforcement 비활성화.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        window.isStatusBarContrastEnforced = false
    }
    // isAppearanceLightStatusBars: 흰 배경 (true) → 어두운 아이콘 / 어두운 배경 (false) → 밝은 아이콘.
    controller.isAppearanceLightStatusBars = light
}
