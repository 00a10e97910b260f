/*
 * Builds the app's single root navigation host with a splash start destination, nested Auth, Main,
 * Setting and Share graphs and a top-level webview destination, all driven by one
 * NavHostController. AppNavHost owns the state these graphs share: a saveable flag that makes
 * launch routing run once, the account-delete dialog flag and the loading flag. The dialog flag is
 * passed as a MutableState into the graph builders, so screens in several graphs can raise the
 * same dialog. When isLaunchReady first becomes true, the splash is replaced by either the
 * launcher or the main route. A confirmed deletion calls the view model, whose event stream closes
 * the dialog and then either logs out to the launcher or shows a snackbar. Private NavController
 * helpers hold the shared logout, webview-opening and back-stack-check steps.
 */
package com.aldano

import android.annotation.SuppressLint
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.isValidEmail
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.theme.DefaultBackground
import com.aldano.core.designsystem.util.ScreenSystemBars
import com.aldano.core.designsystem.util.encodeUrl
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.tuya.ScreenType
import com.aldano.core.ui.NavAnimation
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.country.navigation.addCountryPickerGraph
import com.aldano.feature.auth.enter.codesending.navigation.addCodeSendingDestination
import com.aldano.feature.auth.enter.help.navigation.addNetworkHelpGraph
import com.aldano.feature.auth.enter.launcher.navigation.addLauncherDestination
import com.aldano.feature.auth.enter.login.navigation.addLoginGraph
import com.aldano.feature.auth.enter.mfa.navigation.addMfaHelpDestination
import com.aldano.feature.auth.enter.mfa.navigation.addMfaVerificationDestination
import com.aldano.feature.auth.enter.password.navigation.addPasswordDestination
import com.aldano.feature.auth.enter.verification.navigation.verificationDestination
import com.aldano.feature.auth.enter.verification.navigation.navigateToVerification
import com.aldano.feature.auth.webview.WebviewScreen
import com.aldano.feature.auth.webview.navigation.webviewDestination
import com.aldano.feature.main.MainRoute
import com.aldano.feature.main.main.MainNavHost
import com.aldano.feature.main.main.navigation.ShareRoute
import com.aldano.feature.main.postsignup.PostSignupRoute
import com.aldano.feature.main.share.navigation.navigateToShare
import com.aldano.feature.main.share.navigation.shareNavGraph
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.account.navigation.accountNavGraph
import com.aldano.feature.setting.accountcheck.navigation.accountCheckNavGraph
import com.aldano.feature.setting.accountdelete.AccountDeleteEvent
import com.aldano.feature.setting.accountdelete.AccountDeleteViewModel
import com.aldano.feature.setting.accountdelete.navigation.accountDeleteNavGraph
import com.aldano.feature.setting.appsetting.navigation.appSettingNavGraph
import com.aldano.feature.setting.language.navigation.languageNavGraph
import com.aldano.feature.setting.morefeatures.notification.moreFeaturesNavGraph
import com.aldano.feature.setting.passwordchange.navigation.passwordChangeNavGraph
import com.aldano.feature.setting.passwordcheck.navigation.passwordCheckNavGraph
import com.aldano.feature.setting.personalinformationsetting.navigation.personalInformationSettingNavigationNavGraph
import com.aldano.feature.setting.profile.navigation.navigateToProfile
import com.aldano.feature.setting.profile.navigation.profileNavGraph
import com.aldano.feature.setting.setting.navigation.navigateToSetting
import com.aldano.feature.setting.setting.navigation.settingNavGraph
import com.aldano.feature.setting.timezone.navigation.timezonePickerNavGraph
import com.aldano.util.WebviewHosts
import com.dordavel.channel.plugin.android.ChannelIO
import java.net.URLDecoder

// ── Navigation Graph 확장 함수 ────────────────────────────────────────────────

private fun NavGraphBuilder.buildRootGraph(
    controller: NavHostController,
    onSnackBar: (String) -> Unit,
    showAccountDeleteDialog: MutableState<Boolean>,
    openChannelTalk: () -> Unit,
) {
    // Only exit transitions are set here because the splash is never navigated to. It is the
    // NavHost start destination and launch routing pops it inclusively, so it simply fades out
    // when replaced.
    composable<AppGraph.Splash>(
        exitTransition = NavAnimation.exitFadeTransition,
        popExitTransition = NavAnimation.exitFadeTransition,
    ) {
        // This screen does no routing. Leaving the splash is driven entirely by the isLaunchReady
        // LaunchedEffect in AppNavHost.
        SplashScreenWrapper()
    }
    // The nested Auth graph opens at AuthRoute.Launcher. Its graph route is also the popUpTo
    // target that every finished sign-in uses to clear the whole graph.
    navigation<AppGraph.Auth>(
        startDestination = AuthRoute.Launcher,
        enterTransition = NavAnimation.enterSlideTransition,
        exitTransition = NavAnimation.exitSlideTransition,
        popEnterTransition = NavAnimation.enterSlideFastTransition,
        popExitTransition = NavAnimation.exitSlideFastTransition,
    ) {
        // The dialog flag is passed down so a verification flow can raise the account-delete
        // dialog owned by AppNavHost.
        addAuthGraph(controller, onSnackBar, showAccountDeleteDialog)
    }
    // The Main graph fades in on both forward and pop entry but sets no exit transitions, so the
    // NavHost defaults apply when it is left.
    navigation<AppGraph.Main>(
        startDestination = MainRoute.Main,
        enterTransition = NavAnimation.enterFadeTransition,
        popEnterTransition = NavAnimation.enterFadeTransition,
    ) {
        addMainRoute(controller, onSnackBar, openChannelTalk, showAccountDeleteDialog)
    }
    // The Setting graph uses the same slide set as Auth: normal slides going forward and faster
    // slides on pop.
    navigation<AppGraph.Setting>(
        startDestination = SettingRoute.Setting,
        enterTransition = NavAnimation.enterSlideTransition,
        exitTransition = NavAnimation.exitSlideTransition,
        popEnterTransition = NavAnimation.enterSlideFastTransition,
        popExitTransition = NavAnimation.exitSlideFastTransition,
    ) {
        addSettingGraph(controller, onSnackBar, openChannelTalk, showAccountDeleteDialog)
    }
    // The Share graph opens at its shared device list.
    navigation<AppGraph.Share>(
        startDestination = ShareRoute.SharedDeviceList,
        enterTransition = NavAnimation.enterSlideTransition,
        exitTransition = NavAnimation.exitSlideTransition,
        popEnterTransition = NavAnimation.enterSlideFastTransition,
        popExitTransition = NavAnimation.exitSlideFastTransition,
    ) {
        addShareGraph(controller, onSnackBar)
    }
    // The destination itself slides in and pops out with the fast slide. Exit when covered and
    // enter when returned to are None, so covering and uncovering the webview do not animate it.
    composable<AppGraph.Webview>(
        enterTransition = NavAnimation.enterSlideTransition,
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = NavAnimation.exitSlideFastTransition,
    ) { backStackEntry ->
        val webview = backStackEntry.toRoute<AppGraph.Webview>()
        WebviewScreen(
            url = URLDecoder.decode(webview.url, "UTF-8").normalizeWebUrl(),
            screenName = webview.screenName,
            onSnackBar = onSnackBar,
            onBack = { controller.popBackStack() },
        )
    }
}

/**
 * Registers the authentication destinations inside the Auth graph. Every exit into main pops
 * AppGraph.Auth inclusively, so back from main cannot land on a login, password or MFA screen.
 */
private fun NavGraphBuilder.addAuthGraph(
    controller: NavHostController,
    onSnackBar: (String) -> Unit,
    showAccountDeleteDialog: MutableState<Boolean>,
) {
    addLauncherDestination(controller)
    addCountryPickerGraph(controller)
    // The destination either picks its own next route, which is navigated to as given, or asks for
    // verification with a type and account that are wrapped into an AuthRoute.Verification.
    addCodeSendingDestination(
        controller = controller,
        onCodeSendingComplete = { route -> controller.navigate(route) },
        onNavigateVerification = { verificationType, account ->
            controller.navigateToVerification(
                AuthRoute.Verification(type = verificationType, account = account)
            )
        },
    )
    // onNavigateAccount pops back to SettingRoute.Account and keeps it. NavController.popBackStack
    // does nothing and returns false when that entry is not on the stack.
    verificationDestination(
        navController = controller,
        onSnackBar = onSnackBar,
        onNavigateAccount = {
            controller.popBackStack(SettingRoute.Account, inclusive = false)
        },
        onShowAccountDeleteDialog = {
            showAccountDeleteDialog.value = true
        },
    )
    webviewDestination(controller, onSnackBar)
    addLoginGraph(
        controller = controller,
        onSnackBar = onSnackBar,
        onNavigateMain = {
            controller.navigate(MainRoute.Main) {
                // The inclusive pop removes the Auth graph entry and everything above it, leaving
                // main as the new entry above whatever preceded Auth.
                popUpTo(AppGraph.Auth) { inclusive = true }
                // This stops a second Main entry from being pushed when Main is already on top.
                launchSingleTop = true
            }
        },
    )
    // The password step has four exits: main, post-signup, back to login with the id, and network
    // help.
    addPasswordDestination(
        controller = controller,
        onSnackBar = onSnackBar,
        onNavigateMain = {
            controller.navigate(MainRoute.Main) {
                popUpTo(AppGraph.Auth) { inclusive = true }
                launchSingleTop = true
            }
        },
        onNavigatePostSignup = {
            controller.navigate(MainRoute.PostSignup) {
                // Post-signup also clears the whole Auth graph, so back from it leaves rather than
                // returning to the password screen.
                popUpTo(AppGraph.Auth) { inclusive = true }
                launchSingleTop = true
            }
        },
        onLoginIdReady = { id ->
            if (controller.hasLauncherRoute()) {
                // With a launcher entry present, login reopens with the id prefilled. Everything
                // above the launcher is popped, so back from login returns to the launcher.
                controller.navigate(AuthRoute.Login(loginId = id, prefillId = true)) {
                    popUpTo(AuthRoute.Launcher) { inclusive = false }
                    launchSingleTop = true
                }
            } else {
                // Without a launcher entry there is nothing to pop back to, so the user is sent
                // through the shared logout path to a fresh launcher instead.
                controller.logoutAndOpenLauncher()
            }
        },
        onNavigateNetworkHelp = {
            controller.navigate(AuthRoute.NetworkHelp)
        },
    )
    addNetworkHelpGraph(controller)
    // A successful MFA verification leaves auth the same way as login: Auth is popped inclusively
    // and main is opened single-top.
    addMfaVerificationDestination(
        controller = controller,
        onSnackBar = onSnackBar,
        onNavigateMain = {
            controller.navigate(MainRoute.Main) {
                popUpTo(AppGraph.Auth) { inclusive = true }
                launchSingleTop = true
            }
        },
    )
    addMfaHelpDestination(controller)
}

/**
 * The settings tab is handed to the main graph as a composable lambda, so the main host can embed
 * it with this controller and the shared dialog flag.
 */
private fun NavGraphBuilder.addMainRoute(
    controller: NavHostController,
    onSnackBar: (String) -> Unit,
    openChannelTalk: () -> Unit,
    showAccountDeleteDialog: MutableState<Boolean>,
) {
    addMainGraph(
        navController = controller,
        onSnackBar = onSnackBar,
        onNavigateSetting = { controller.navigateToSetting() },
        onNavProfile = { controller.navigateToProfile() },
        onNavChannelTalk = openChannelTalk,
        navigateToShare = { controller.navigateToShare() },
        onPostSignupToBuddyList = {
            controller.navigate(MainRoute.Main) {
                // Going from post-signup to main removes the post-signup entry, so it cannot be
                // reached again with back.
                popUpTo(MainRoute.PostSignup) {
                    inclusive = true
                }
                launchSingleTop = true
            }
        },
        mainNavHost = {
            SettingTabContent(
                navController = controller,
                onSnackBar = onSnackBar,
                onOpenChannelTalk = openChannelTalk,
                onAccountDelete = { showAccountDeleteDialog.value = true },
            )
        },
    )
}

/**
 * Callbacks are used rather than the controller, except for webviews, whose route is built here
 * through openWebview.
 */
private fun NavGraphBuilder.addMainGraph(
    navController: NavHostController,
    onSnackBar: (String) -> Unit,
    onNavigateSetting: () -> Unit,
    onNavProfile: () -> Unit,
    onNavChannelTalk: () -> Unit,
    navigateToShare: () -> Unit,
    onPostSignupToBuddyList: () -> Unit,
    mainNavHost: @Composable () -> Unit,
) {
    composable<MainRoute.PostSignup> {
        // The arguments are positional: the continue callback comes first, then the snackbar
        // callback.
        PostSignupRoute(onPostSignupToBuddyList, onSnackBar)
    }
    composable<MainRoute.Main> {
        // backofficeHost is read from WebviewHosts.baseUrl() each time this destination composes.
        // It is not captured once when the graph is built.
        MainNavHost(
            onSnackBar = onSnackBar,
            onNavigateSetting = onNavigateSetting,
            onNavigateProfile = onNavProfile,
            onOpenChannelTalk = onNavChannelTalk,
            onNavigateSharedDeviceList = navigateToShare,
            onNavigateWebview = { url, screenName -> navController.openWebview(url, screenName) },
            backofficeHost = WebviewHosts.baseUrl(),
            content = mainNavHost,
        )
    }
}

/**
 * Several settings exits navigate to AuthRoute code-sending and verification destinations, which
 * live in the Auth graph, so settings reuse those auth screens.
 */
private fun NavGraphBuilder.addSettingGraph(
    controller: NavHostController,
    onSnackBar: (String) -> Unit,
    openChannelTalk: () -> Unit,
    showAccountDeleteDialog: MutableState<Boolean>,
) {
    settingNavGraph(
        navController = controller,
        onSnackBar = onSnackBar,
        onLogout = { controller.logoutAndOpenLauncher() },
        enableLaboratory = BuildConfig.ENABLE_LABORATORY_FEATURE,
        backofficeHost = WebviewHosts.baseUrl(),
        onNavigateCodeSending = { screenType, account ->
            controller.navigate(AuthRoute.CodeSending(account = account, type = screenType))
        },
        onNavigateWebview = { url, screenName -> controller.openWebview(url, screenName) },
        onNavigateCancelAccountVerification = { account ->
            controller.navigateToVerification(
                AuthRoute.Verification(
                    type = ScreenType.CANCEL_ACCOUNT,
                    account = account,
                )
            )
        },
        onNavigatePasswordResetCodeSending = { account ->
            controller.navigate(AuthRoute.CodeSending(account = account, type = ScreenType.RESET_PASSWORD))
        },
        onNavigateContactChangeCodeSending = { current ->
            val type = if (current.isValidEmail()) ScreenType.CHANGE_EMAIL else ScreenType.CHANGE_PHONE
            controller.navigate(AuthRoute.CodeSending(account = "", type = type))
        },
        onNavigateAccountDeleteDialog = {
            showAccountDeleteDialog.value = true
        },
        onNavigateChannelTalk = openChannelTalk,
        settingOptionContent = { _, _, _ -> SettingsContent(onChannelTalkClick = openChannelTalk) },
    )

    // 프로필
    profileNavGraph(navController = controller)

    // 타임존
    timezonePickerNavGraph(navController = controller)

    // 계정
    accountNavGraph(
        navController = controller,
        onNavigateCodeSending = { screenType, account ->
            controller.navigate(AuthRoute.CodeSending(account = account, type = screenType))
        },
    )

    // 계정 확인
    accountCheckNavGraph(navController = controller)

    // 비밀번호 확인
    passwordCheckNavGraph(
        navController = controller,
        onNavigatePasswordResetCodeSending = { userId -> controller.navigate(AuthRoute.CodeSending(account = userId, type = ScreenType.RESET_PASSWORD)) },
        onNavigateContactChangeCodeSending = { current ->
            val type = if (current.isValidEmail()) ScreenType.CHANGE_EMAIL else ScreenType.CHANGE_PHONE
            controller.navigate(AuthRoute.CodeSending(account = "", type = type))
        },
    )

    // 비밀번호 변경
    passwordChangeNavGraph(
        navController = controller,
        onNavigateVerification = { account ->
            controller.navigateToVerification(AuthRoute.Verification(type = ScreenType.RESET_PASSWORD, account = account, skipToPreference = true))
        },
        onSnackBar = onSnackBar,
    )

    // 계정 탈퇴
    accountDeleteNavGraph(
        navController = controller,
        onSnackBar = onSnackBar,
        onNavigateVerification = { userId ->
            controller.navigateToVerification(AuthRoute.Verification(type = ScreenType.CANCEL_ACCOUNT, account = userId))
        },
    )

    // 기능 더보기
    moreFeaturesNavGraph(navController = controller)

    // 언어 선택
    languageNavGraph(navController = controller)

    // 앱 설정
    appSettingNavGraph(
        navController = controller,
        onNavigateWebview = { url, screenName -> controller.openWebview(url, screenName) },
    )

    // 개인정보 처리 설정
    personalInformationSettingNavigationNavGraph(navController = controller)

    // 이용약관
    composable<SettingRoute.Terms> { backStackEntry ->
        TermsContent(backStackEntry, controller)
    }

    // 공지
    composable<SettingRoute.Notice> { backStackEntry ->
        NoticeContent(backStackEntry, controller)
    }
}

/**
 * The Share graph has no local destinations. It only forwards the controller and snackbar callback
 * to shareNavGraph.
 */
private fun NavGraphBuilder.addShareGraph(
    controller: NavHostController,
    onSnackBar: (String) -> Unit,
) {
    shareNavGraph(navController = controller, onSnackBar = onSnackBar)
}

// ── Root Route & Nav Graph ────────────────────────────────────────────────────

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    isLogin: Boolean,
    isLaunchReady: Boolean,
    forceLauncherRoute: Boolean = false,
    padding: PaddingValues,
    onSnackBar: (String) -> Unit,
    backgroundColor: Color = DefaultBackground,
    splashColor: Color = DefaultBackground,
    navController: NavHostController = rememberNavController(),
    onMainEnteredAfterLaunch: () -> Unit = {},
    onAuthEnteredAfterLaunch: () -> Unit = {},
) {
    // rememberSaveable keeps the one-shot routing flag across configuration changes and
    // saved-state restoration. Without it, a rotation would route again and throw away the current
    // screen.
    val hasRoutedAfterLaunch = rememberSaveable { mutableStateOf(false) }
    // Plain remember is enough here. The same MutableState object is handed to the graph builders,
    // so their writes show the dialog below.
    val showAccountDeleteDialog = remember { mutableStateOf(false) }
    // True from confirm until the view model reports either outcome. While it is true,
    // LoadingIndicator is drawn over everything.
    var accountDeleteLoading by remember { mutableStateOf(false) }
    val accountDeleteViewModel: AccountDeleteViewModel = hiltViewModel()
    val coroutineScope = rememberCoroutineScope()
    val channelTalkViewModel: ChannelTalkViewModel = hiltViewModel()
    // The messenger opens only when the controller's context is an Activity. Otherwise the click
    // does nothing.
    val openChannelTalk: () -> Unit = {
        val activity = navController.context as? Activity
        if (activity != null) {
            channelTalkViewModel.openMessenger(activity)
        }
    }
    // Keyed on Unit, so the event collection starts once and lasts until AppNavHost leaves
    // composition.
    LaunchedEffect(Unit) {
        accountDeleteViewModel.events.collect { event ->
            when (event) {
                is AccountDeleteEvent.NavigateToAuth -> {
                    // Both outcomes clear the loading and dialog flags first, so neither the
                    // overlay nor the dialog stays up once the request ends.
                    accountDeleteLoading = false
                    showAccountDeleteDialog.value = false
                    // A completed deletion reuses the same logout path as the settings logout
                    // button.
                    navController.logoutAndOpenLauncher()
                }
                is AccountDeleteEvent.Failure -> {
                    accountDeleteLoading = false
                    showAccountDeleteDialog.value = false
                    // A failure with a null message closes the dialog without a snackbar.
                    event.message?.let(onSnackBar)
                }
            }
        }
    }

    // Keyed on isLaunchReady, so the effect reruns when the flag flips. The guard limits routing
    // to one time per saved state.
    LaunchedEffect(isLaunchReady) {
        if (!isLaunchReady || hasRoutedAfterLaunch.value) return@LaunchedEffect
        // The flag is set before navigating, so a rerun of this effect cannot route a second time.
        hasRoutedAfterLaunch.value = true
        // forceLauncherRoute takes priority over isLogin. For example, isLogin = true with
        // forceLauncherRoute = true goes to the launcher and calls onAuthEnteredAfterLaunch.
        if (forceLauncherRoute) {
            navController.navigate(AuthRoute.Launcher) {
                // Popping the splash inclusively means back from the first real screen exits
                // instead of returning to the blank splash.
                popUpTo(AppGraph.Splash) { inclusive = true }
                launchSingleTop = true
            }
            onAuthEnteredAfterLaunch()
        } else if (isLogin) {
            navController.navigate(MainRoute.Main) {
                popUpTo(AppGraph.Splash) { inclusive = true }
                launchSingleTop = true
            }
            // The callback runs right after navigate is requested, on the same pass as the routing
            // decision.
            onMainEnteredAfterLaunch()
        } else {
            navController.navigate(AuthRoute.Launcher) {
                popUpTo(AppGraph.Splash) { inclusive = true }
                launchSingleTop = true
            }
            onAuthEnteredAfterLaunch()
        }
    }

    // The outer Box paints backgroundColor behind the NavHost. The padding is applied to the
    // NavHost only, so the padded area shows this color.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // The first real screen is chosen by the launch LaunchedEffect above, not by this start
        // destination.
        NavHost(
            navController = navController,
            startDestination = AppGraph.Splash,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            buildRootGraph(
                controller = navController,
                onSnackBar = onSnackBar,
                showAccountDeleteDialog = showAccountDeleteDialog,
                openChannelTalk = openChannelTalk,
            )
        }
        // This strip is drawn after the NavHost, so it sits on top at the top edge. Its height is
        // the status-bar inset and its color is splashColor.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                .background(splashColor)
                .align(Alignment.TopCenter),
        )
    }

    // The dialog and the overlay are composed after the Box, so they appear above all navigation
    // content.
    if (showAccountDeleteDialog.value) {
        val deleteBody = stringResource(com.aldano.core.designsystem.R.string.account_delete_title)
        val chatRoomRegex = stringResource(com.aldano.core.designsystem.R.string.account_delete_message)
        // Outside taps and back do nothing. The dialog closes only through the dismiss button or a
        // delete event. After confirm, the loading overlay stays until the view model
        // emits Success or Error.
        AppDialog(
            title = deleteBody,
            message = chatRoomRegex,
            onConfirm = {
                accountDeleteLoading = true
                accountDeleteViewModel.cancelAccount()
            },
            onDismissRequest = {},
            confirmTextRes = com.aldano.core.designsystem.R.string.account_delete_confirm,
            dismissTextRes = com.aldano.core.designsystem.R.string.account_delete_dismiss,
            onDismiss = {
                showAccountDeleteDialog.value = false
                navController.popBackStack(SettingRoute.Account, inclusive = false)
            },
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
        )
    }

    // The overlay is composed last, so it also covers the dialog while the deletion request runs.
    if (accountDeleteLoading) {
        LoadingIndicator()
    }
}

/**
 * Records the splash screen view, sets the system bars to Color.Unspecified and swallows back
 * presses, so the start destination cannot be popped while the launch routing waits. It draws only
 * an empty full-size Box.
 */
@Composable
internal fun SplashScreenWrapper() {
    trackScreenViewEvent(screenName = AnalyticsScreenName.splashScreen)
    ScreenSystemBars(color = Color.Unspecified)
    BackHandler(enabled = true) { /* 백 키 차단 */ }
    Box(modifier = Modifier.fillMaxSize().background(Color.Unspecified))
}

/**
 * Returns true when an AuthRoute.Launcher entry is anywhere on the back stack. getBackStackEntry
 * throws when none exists, and runCatching turns that into false.
 */
private fun NavController.hasLauncherRoute(): Boolean =
    runCatching { getBackStackEntry<AuthRoute.Launcher>() }.isSuccess

/**
 * Calls ChannelIO.shutdown() before navigating, then opens the launcher single-top while removing
 * the Main graph and everything above it. Settings screens stacked over main are dropped along
 * with it.
 */
private fun NavController.logoutAndOpenLauncher() {
    ChannelIO.shutdown()
    navigate(AuthRoute.Launcher) {
        popUpTo(AppGraph.Main) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * The URL is encoded so it can travel as a route argument, and the Webview destination decodes it
 * again. launchSingleTop stops an identical webview route already on top from being pushed twice.
 */
private fun NavController.openWebview(url: String, screenName: String) {
    navigate(AppGraph.Webview(url.encodeUrl(), screenName)) {
        launchSingleTop = true
    }
}

private fun String.normalizeWebUrl(): String =
    if (startsWith("https://m.")) replaceFirst("https://m.", "https://www.") else this
