package com.aldano.feature.setting.setting.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.aldano.core.designsystem.util.ResponsiveContainer
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.laboratory.LaboratoryRoute
import com.aldano.feature.setting.laboratory.bizbundle.BizbundleScreen
import com.aldano.feature.setting.laboratory.logcat.LogcatViewerScreen
import com.aldano.feature.setting.setting.SettingThreePaneContent
import com.aldano.feature.setting.setting.settingScreen

/**
 * With navOptions left null, the Setting route is pushed with the default back stack behaviour.
 */
fun NavController.navigateToSetting(navOptions: NavOptions? = null) =
    navigate(
        route = SettingRoute.Setting,
        navOptions = navOptions,
    )

fun NavGraphBuilder.settingNavGraph(
    navController: NavHostController,
    onSnackBar: (String) -> Unit,
    onNavigateAuth: () -> Unit,
    isDebug: Boolean,
    backofficeHost: String,
    onNavigateToCodeSending: (ScreenType, String) -> Unit,
    onNavigateWebview: (title: String, subtitle: String) -> Unit,
    onNavigateToVerification: (String) -> Unit,
    onNavigateToResetPassword: (String) -> Unit,
    onNavigateToChangeAccount: (String) -> Unit,
    onCancelAccountSuccess: () -> Unit,
    onOpenChannelTalk: () -> Unit,
    profileContent: @Composable (onVerifyAndChangeEmail: () -> Unit, onVerifyPhone: () -> Unit, onChangePassword: () -> Unit) -> Unit = { _, _, _ -> },
) {
    // Uses default options with no launchSingleTop, so navigating to the same route twice pushes a
    // second copy.
    fun navigateToRoute(route: SettingRoute) {
        navController.navigate(route = route)
    }

    fun navigateTo(route: SettingRoute) {
        navController.navigate(route = route)
    }

    fun navigateBack() {
        // If nothing is left to pop, popBackStack returns false; that result is ignored here.
        navController.popBackStack()
    }

    fun navigateToLogcatViewer(initialFilter: String) {
        navigateTo(SettingRoute.LogcatViewer(initialFilter))
    }

    fun navigateToBizbundle() {
        navigateTo(SettingRoute.Bizbundle)
    }

    composable<SettingRoute.Setting> {
        // The check runs on each composition of this destination, so a change in isTablet()
        // switches between the three-pane layout and the single screen while keeping the same back
        // stack entry.
        if (isTablet()) {
            SettingThreePaneContent(
                onNavigateBack = { navigateBack() },
                onSnackBar = onSnackBar,
                onNavigateToDetail = { route -> navigateToRoute(route) },
                onNavigateAuth = onNavigateAuth,
                onNavigateToCodeSending = onNavigateToCodeSending,
                onNavigateWebview = onNavigateWebview,
                onNavigateToVerification = onNavigateToVerification,
                onNavigateToResetPassword = onNavigateToResetPassword,
                onNavigateToChangeAccount = onNavigateToChangeAccount,
                onCancelAccountSuccess = onCancelAccountSuccess,
                onOpenChannelTalk = onOpenChannelTalk,
                profileContent = profileContent,
                isDebug = isDebug,
                backofficeHost = backofficeHost,
            )
        } else {
            // The phone screen gets only a subset of the callbacks; the others are wired only in
            // the tablet layout.
            settingScreen(
                navigateBack = { navigateBack() },
                onSnackBar = onSnackBar,
                onNavigateRoute = { route -> navigateTo(route) },
                isDebug = isDebug,
                onNavigateAuth = onNavigateAuth,
            )
        }
    }

    composable<SettingRoute.Laboratory> {
        ResponsiveContainer {
            LaboratoryRoute(
                onNavigateBack = { navigateBack() },
                onNavigateToLogcatViewer = { initialFilter -> navigateToLogcatViewer(initialFilter) },
                onNavigateToBizbundle = { navigateToBizbundle() },
            )
        }
    }

    composable<SettingRoute.Bizbundle> {
        ResponsiveContainer {
            BizbundleScreen(
                onNavigateBack = { navigateBack() },
            )
        }
    }

    composable<SettingRoute.LogcatViewer> {
        // toRoute rebuilds the typed route from this back stack entry's arguments, so
        // initialFilter is whatever was passed to navigateToLogcatViewer.
        val args = it.toRoute<SettingRoute.LogcatViewer>()
        ResponsiveContainer {
            LogcatViewerScreen(
                initialFilter = args.initialFilter,
                navigateBack = { navigateBack() },
            )
        }
    }
}
