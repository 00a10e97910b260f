/*
 * The activity's root composable: the app theme, a scaffold whose snackbar host sits above the
 * main bottom bar, the root nav host, the press-back-again-to-exit rule on the main screen, and
 * the app-level dialogs (update prompts, session expiry).
 */
package com.aldano

import android.app.Activity
import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.SnackbarHost
import com.aldano.core.designsystem.component.UpdateNoticeDialog
import com.aldano.core.designsystem.theme.AppTheme
import com.aldano.core.designsystem.util.BottomBarInsetController
import com.aldano.core.model.tuya.PanelHomeRouteBridge
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.main.MainRoute
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A second back press within this time on the main screen leaves the app. */
private const val BACK_TO_EXIT_WINDOW_MS = 2000L

@Composable
internal fun MainApp(
    systemBarColor: Color,
    snackBarHostState: SnackbarHostState,
    bottomBarInsetController: BottomBarInsetController,
    initialFlag: Boolean,
    isFullScreen: Boolean,
    isOverlay: Boolean,
    isMain: Boolean,
    onSnackBar: (String) -> Unit,
    navController: NavHostController,
    isNetworkHelp: Boolean,
    lastBackPressedAt: MutableState<Long>,
    coroutineScope: CoroutineScope,
    backToExitMessage: String,
    splashUiState: SplashUiState,
    updateState: UpdateState,
    showSessionExpiredDialog: Boolean,
    notice: PanelHomeRouteBridge.Notice?,
    firstFrameDrawn: Boolean,
    hasNavigated: Boolean,
    backStackInitialized: AtomicBoolean,
    onUpdateClick: () -> Unit,
    onSessionExpiredConfirm: () -> Unit,
    onMainReady: () -> Unit,
    onStartDestinationReady: () -> Unit,
) {
    // The activity's own view model instance, shared with MainActivity.
    val mainViewModel: MainViewModel = hiltViewModel()
    val activity = LocalContext.current as? Activity

    // The app counts as fully drawn once its first frame is out, the launch routing has left the
    // splash destination and the splash has completed.
    LaunchedEffect(firstFrameDrawn, hasNavigated, splashUiState.isLaunchReady) {
        if (firstFrameDrawn && hasNavigated && backStackInitialized.get() && splashUiState.isLaunchReady) {
            activity?.reportFullyDrawn()
        }
    }

    // A panel asked to return home: go back to the main screen, then drop the request.
    LaunchedEffect(notice) {
        if (notice is PanelHomeRouteBridge.Notice.GoHome) {
            if (!isMain) {
                navController.popBackStack(MainRoute.Main, inclusive = false)
            }
            PanelHomeRouteBridge.consumeNotice()
        }
    }

    BackHandler(enabled = isMain && !isOverlay) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastBackPressedAt.value < BACK_TO_EXIT_WINDOW_MS) {
            activity?.finish()
        } else {
            lastBackPressedAt.value = now
            coroutineScope.launch { snackBarHostState.showSnackbar(backToExitMessage) }
        }
    }

    AppTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = systemBarColor,
            snackbarHost = {
                SnackbarHost(
                    hostState = snackBarHostState,
                    modifier = Modifier.padding(bottom = bottomBarInsetController.currentHeight),
                )
            },
        ) { innerPadding ->
            // Full-screen and overlay routes, and the network help page, draw under the system
            // bars themselves.
            val padding = if (isFullScreen || isOverlay || isNetworkHelp) PaddingValues() else innerPadding
            AppNavHost(
                isLogin = mainViewModel.isLoggedIn(),
                isLaunchReady = splashUiState.isLaunchReady,
                forceLauncherRoute = initialFlag,
                padding = padding,
                onSnackBar = onSnackBar,
                splashColor = systemBarColor,
                navController = navController,
                onMainEnteredAfterLaunch = onMainReady,
                onAuthEnteredAfterLaunch = onStartDestinationReady,
            )
        }

        when (updateState) {
            UpdateState.ForceUpdate ->
                UpdateNoticeDialog(
                    titleRes = R.string.update_force_title,
                    messageRes = R.string.update_force_message,
                    buttonRes = R.string.update_button,
                    cancelTextRes = null,
                    onConfirm = onUpdateClick,
                    onCancel = {},
                    dialogTag = "update_force_dialog",
                )
            UpdateState.RecommendUpdate ->
                UpdateNoticeDialog(
                    titleRes = R.string.update_recommend_title,
                    messageRes = R.string.update_recommend_message,
                    buttonRes = R.string.update_button,
                    cancelTextRes = R.string.update_later,
                    onConfirm = onUpdateClick,
                    onCancel = { mainViewModel.dismissUpdateDialog() },
                    dialogTag = "update_recommend_dialog",
                    cancelTag = "update_recommend_later",
                )
            UpdateState.None -> Unit
        }

        if (showSessionExpiredDialog) {
            AppDialog(
                title = stringResource(R.string.session_expired_title),
                message = stringResource(R.string.session_expired_message),
                confirmText = stringResource(R.string.session_expired_confirm),
                onConfirm = {
                    onSessionExpiredConfirm()
                    // Back to the launcher with nothing left behind it.
                    navController.navigate(AuthRoute.Launcher) {
                        popUpTo(navController.graph.id) { inclusive = true }
                        launchSingleTop = true
                    }
                },
                onDismissRequest = {},
                dismissOnClickOutside = false,
                dismissOnBackPress = false,
            )
        }
    }
}

/**
 * Routes whose screens draw edge to edge: the splash, the launcher and the main screen.
 */
internal fun isFullScreenRoute(route: String): Boolean =
    route.isSplashRoute() ||
        route.endsWith("AuthRoute.Launcher") ||
        route.endsWith("MainRoute.Main")

/**
 * Routes shown over the previous screen rather than replacing it: the in-app webview pages.
 */
internal fun isOverlayRoute(route: String): Boolean =
    route.contains("AppGraph.Webview") || route.contains("AuthRoute.Webview")
