/*
 * Registers the settings destinations in a navigation graph: the main settings screen, the
 * laboratory screen, the bizbundle screen and a logcat viewer. The main screen picks a three-pane
 * layout on tablets and a single-pane route otherwise. Local helper functions push typed routes
 * onto the shared NavHostController or pop it, and the screens call them through lambdas. Account,
 * auth and webview actions are not handled here but are forwarded to callbacks supplied by the
 * caller.
 */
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
import com.aldano.feature.setting.laboratory.logcat.LogcatViewerRoute
import com.aldano.feature.setting.setting.SettingThreePaneContent
import com.aldano.feature.setting.setting.SettingRoute

/**
 * Pushes the main settings destination; passing null navOptions keeps the controller's default
 * navigation behaviour.
 */
fun NavController.navigateToSetting(navOptions: NavOptions? = null) =
    navigate(
        route = SettingRoute.Setting,
        navOptions = navOptions,
    )

/**
 * Only the tablet branch uses settingOptionContent and the account, webview and channel callbacks;
 * the default content draws nothing.
 */
fun NavGraphBuilder.settingNavGraph(
    navController: NavHostController,
    onSnackBar: (String) -> Unit,
    onLogout: () -> Unit,
    enableLaboratory: Boolean,
    backofficeHost: String,
    onNavigateCodeSending: (ScreenType, String) -> Unit,
    onNavigateWebview: (title: String, subtitle: String) -> Unit,
    onNavigateCancelAccountVerification: (String) -> Unit,
    onNavigatePasswordResetCodeSending: (String) -> Unit,
    onNavigateContactChangeCodeSending: (String) -> Unit,
    onNavigateAccountDeleteDialog: () -> Unit,
    onNavigateChannelTalk: () -> Unit,
    settingOptionContent: @Composable (onVerifyAndChangeEmail: () -> Unit, onVerifyPhone: () -> Unit, onChangePassword: () -> Unit) -> Unit = { _, _, _ -> },
) {
    // Performs the same push as navigateTo and is handed to the three-pane content for routes it
    // opens.
    fun navigateToRoute(route: SettingRoute) {
        navController.navigate(route = route)
    }

    fun navigateTo(route: SettingRoute) {
        navController.navigate(route = route)
    }

    // The Boolean returned by popBackStack is ignored.
    fun navigateBack() {
        navController.popBackStack()
    }

    // The filter text travels as a route argument and is read back from the back stack entry in
    // the LogcatViewer destination.
    fun navigateToLogcatViewer(initialFilter: String) {
        navigateTo(SettingRoute.LogcatViewer(initialFilter))
    }

    fun navigateToBizbundle() {
        navigateTo(SettingRoute.Bizbundle)
    }

    // isTablet() is evaluated when this destination composes, so the layout is chosen there rather
    // than when the route is pushed.
    composable<SettingRoute.Setting> {
        if (isTablet()) {
            SettingThreePaneContent(
                onBack = { navigateBack() },
                onSnackBar = onSnackBar,
                onNavigateExternal = { route -> navigateToRoute(route) },
                onNavigateAuth = onLogout,
                onNavigateToCodeSending = onNavigateCodeSending,
                onNavigateWebview = onNavigateWebview,
                onNavigateToVerification = onNavigateCancelAccountVerification,
                onNavigateToResetPassword = onNavigatePasswordResetCodeSending,
                onNavigateToChangeAccount = onNavigateContactChangeCodeSending,
                onCancelAccountSuccess = onNavigateAccountDeleteDialog,
                onOpenChannelTalk = onNavigateChannelTalk,
                profileContent = settingOptionContent,
                isDebugMode = enableLaboratory,
                backofficeHost = backofficeHost,
            )
        } else {
            // The phone layout receives only back, snackbar, navigation, the laboratory flag and
            // logout.
            SettingRoute(
                onBack = { navigateBack() },
                onSnackBar = onSnackBar,
                onNavigate = { route -> navigateTo(route) },
                showLaboratory = enableLaboratory,
                onNavigateAuth = onLogout,
            )
        }
    }

    // The log-filter lambda forwards its string to the logcat viewer, and any event from this
    // screen opens the bizbundle screen.
    composable<SettingRoute.Laboratory> {
        ResponsiveContainer {
            LaboratoryRoute(
                onBack = { navigateBack() },
                onLogFilter = { initialFilter -> navigateToLogcatViewer(initialFilter) },
                onEvent = { navigateToBizbundle() },
            )
        }
    }

    composable<SettingRoute.Bizbundle> {
        ResponsiveContainer {
            BizbundleScreen(
                onBack = { navigateBack() },
            )
        }
    }

    composable<SettingRoute.LogcatViewer> {
        // Decodes the typed route from this entry's arguments, so navigateToLogcatViewer("tag")
        // yields args.initialFilter == "tag".
        val args = it.toRoute<SettingRoute.LogcatViewer>()
        ResponsiveContainer {
            LogcatViewerRoute(
                initialFilter = args.initialFilter,
                onBack = { navigateBack() },
            )
        }
    }
}
