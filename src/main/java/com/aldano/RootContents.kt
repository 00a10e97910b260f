/*
 * Destination contents that the root nav host builds itself: the setting tab of the main screen,
 * the profile slot of the settings screen, and the terms and notice pages.
 */
package com.aldano

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.isValidEmail
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.util.encodeUrl
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.model.constants.UrlConstants
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.webview.webviewScreen
import com.aldano.feature.setting.setting.SettingRoute
import com.aldano.feature.setting.setting.SettingThreePaneContent
import com.aldano.util.WebviewHosts

/**
 * The settings screen shown as the main screen's setting tab. Tablets get the three-pane layout,
 * which also offers the support chat and account deletion; phones get the single list, whose
 * entries open the setting graph's screens.
 */
@Composable
internal fun SettingTabContent(
    navController: NavHostController,
    onSnackBar: (String) -> Unit,
    onOpenChannelTalk: () -> Unit,
    onAccountDelete: () -> Unit,
) {
    val onLogout = {
        navController.navigate(AuthRoute.Launcher) {
            popUpTo(AppGraph.Main) { inclusive = true }
            launchSingleTop = true
        }
    }
    if (isTablet()) {
        SettingThreePaneContent(
            onBack = { navController.popBackStack() },
            onSnackBar = onSnackBar,
            onNavigateExternal = { route -> navController.navigate(route) },
            onNavigateAuth = onLogout,
            onNavigateToCodeSending = { type, account ->
                navController.navigate(AuthRoute.CodeSending(account = account, type = type))
            },
            onNavigateWebview = { url, screenName ->
                navController.navigate(AppGraph.Webview(url.encodeUrl(), screenName)) { launchSingleTop = true }
            },
            onNavigateToVerification = { account ->
                navController.navigate(AuthRoute.Verification(type = ScreenType.CANCEL_ACCOUNT, account = account))
            },
            onNavigateToResetPassword = { account ->
                navController.navigate(AuthRoute.CodeSending(account = account, type = ScreenType.RESET_PASSWORD))
            },
            onNavigateToChangeAccount = { current ->
                navController.navigate(AuthRoute.CodeSending(account = "", type = changeType(current)))
            },
            onCancelAccountSuccess = onAccountDelete,
            onOpenChannelTalk = onOpenChannelTalk,
            profileContent = ProfileContentSlot(onOpenChannelTalk = onOpenChannelTalk),
            isDebugMode = BuildConfig.ENABLE_LABORATORY_FEATURE,
            backofficeHost = WebviewHosts.baseUrl(),
        )
    } else {
        SettingRoute(
            onBack = {},
            onSnackBar = onSnackBar,
            onNavigate = { route -> navController.navigate(route) },
            showLaboratory = BuildConfig.ENABLE_LABORATORY_FEATURE,
            onNavigateAuth = onLogout,
        )
    }
}

/**
 * Option slot of the settings screen: the entry that opens the support chat.
 */
@Composable
internal fun SettingsContent(onChannelTalkClick: () -> Unit) {
    TextButton(onClick = onChannelTalkClick) {
        Text(text = stringResource(R.string.channel_talk_entry))
    }
}

/**
 * Terms of service for the signed-in user's region, in the app language.
 */
@Composable
internal fun TermsContent(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
) {
    val termsViewModel: SettingsTermsViewModel = hiltViewModel(backStackEntry)
    val countryCode by termsViewModel.userStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val url = UrlConstants.getHostTermsUrl(WebviewHosts.baseUrl(), countryCode, getSavedLanguage(context))
    webviewScreen(
        url = url,
        onBackClick = { navController.popBackStack() },
        screenName = AnalyticsScreenName.termsScreen.name,
    )
}

/**
 * Notice board page in the app language.
 */
@Composable
internal fun NoticeContent(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
) {
    val context = LocalContext.current
    val url = UrlConstants.getNoticeUrl(WebviewHosts.baseUrl(), getSavedLanguage(context))
    webviewScreen(
        url = url,
        onBackClick = { navController.popBackStack() },
        screenName = AnalyticsScreenName.noticeScreen.name,
    )
}

private fun changeType(current: String): ScreenType =
    if (current.isValidEmail()) ScreenType.CHANGE_EMAIL else ScreenType.CHANGE_PHONE
