/*
 * Turns a parsed DeepLink into one of two effects: most variants become a BizPanel passed to
 * PanelRepository.savePanel, while WebView and SettingAccount drive the NavController directly and
 * AppOpen does nothing. dispatch is the only public entry and holds no state; everything arrives
 * as parameters. The two private helpers each return early when the NavController is null, so a
 * caller without one still gets panel links handled but loses the foreground ones. entry is
 * forwarded only to the device control panel and the multi-camera panel, and whitelistConfig is
 * read only on the WebView path.
 */
package com.aldano.deeplink

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import com.aldano.AppGraph
import com.aldano.core.base.webview.WebviewNavigationPolicy
import com.aldano.core.base.webview.WhitelistChecker
import com.aldano.core.designsystem.util.encodeUrl
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.deeplink.DeepLink
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelEntry
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.whitelist.WhitelistConfig
import com.aldano.core.repository.PanelRepository
import com.aldano.feature.main.MainRoute
import com.aldano.feature.setting.SettingRoute
import timber.log.Timber

/**
 * Single dispatch point for deep links.
 *
 * Panel-type handling is split into two tiers:
 * - **Overlay** (MessageCenter, PushSetting, HelpCenter, RoomManagement,
 *   MultiCamera, SceneLog, FirmwareUpdate, DevicePanel, GroupPanel):
 *   save a `BizPanel` to `PanelRepository`.
 * - **Foreground** (WebView, SettingAccount): call NavController
 *   directly — no panel queue interaction. AppOpen does nothing.
 * - **Alarm** (AlarmPopup): accepted into `AlarmPopupBridge` as the pending popup.
 */
object DeepLinkDispatcher {

    /**
     * [navController] is required only for WebView / SettingAccount; without it
     * those links are ignored.
     */
    fun dispatch(
        activity: Activity,
        panelRepository: PanelRepository,
        deepLink: DeepLink,
        navController: NavController? = null,
        whitelistConfig: WhitelistConfig? = WhitelistConfig.getDefault(),
        entry: PanelEntry = PanelEntry.DEEPLINK,
    ) {
        // The when has no else branch, so adding a DeepLink subtype without a branch here stops
        // compilation rather than being dropped silently.
        Timber.d("[DeepLink] dispatching: $deepLink")
        when (deepLink) {
            // ── Overlay tier: save BizPanel ──
            is DeepLink.MessageCenter -> {
                // Only non-null fields go into the bundle, and takeIf turns an empty bundle into
                // null. For example, deviceId "a1" with no category gives a bundle holding only
                // devId "a1", while a link with neither field passes null params to BasePanel.
                val params = Bundle().apply {
                    deepLink.deviceId?.let { putString("devId", it) }
                    deepLink.messageCategory?.let { putString("category", it) }
                }.takeIf { !it.isEmpty }
                panelRepository.savePanel(
                    BizPanel.BasePanel(activity, PanelType.MESSAGE_CENTER, params)
                )
            }
            is DeepLink.DevicePanel -> {
                // When the repository already holds a panel for this device, a refresh is
                // requested with reason "deeplink" before the panel is saved again. The save
                // happens whether or not that panel exists.
                if (panelRepository.hasPanel(deepLink.deviceId)) {
                    panelRepository.requestRefresh("deeplink", true)
                }
                panelRepository.savePanel(
                    BizPanel.ControlPanel(activity, deepLink.deviceId, entry)
                )
            }
            is DeepLink.GroupPanel -> {
                panelRepository.savePanel(
                    BizPanel.GroupControlPanel(activity, deepLink.groupId, deepLink.isAdmin)
                )
            }
            is DeepLink.PushSetting -> {
                panelRepository.savePanel(BizPanel.BasePanel(activity, PanelType.PUSH_SETTING))
            }
            is DeepLink.HelpCenter -> {
                panelRepository.savePanel(BizPanel.BasePanel(activity, PanelType.HELP_CENTER))
            }
            is DeepLink.RoomManagement -> {
                panelRepository.savePanel(BizPanel.BasePanel(activity, PanelType.ROOM))
            }
            is DeepLink.MultiCamera -> {
                // Besides ControlPanel, this is the only overlay that passes the caller's entry
                // on, here as source.
                panelRepository.savePanel(
                    BizPanel.BasePanel(
                        activity, PanelType.CAMERA_MULTI_CONTROL, entry = entry
                    )
                )
            }
            is DeepLink.SceneLog -> {
                panelRepository.savePanel(BizPanel.BasePanel(activity, PanelType.SCENE_LOG))
            }
            is DeepLink.FirmwareUpdate -> {
                panelRepository.savePanel(BizPanel.BasePanel(activity, PanelType.FIRMWARE_UPDATE))
            }
            // ── Foreground tier: navigate immediately, no panel queue ──
            is DeepLink.WebView -> {
                // The navController null check inside openWebView comes before the whitelist
                // check, so with no controller even a non-whitelisted URL is not sent to the
                // external browser.
                openWebView(activity, navController, whitelistConfig ?: WhitelistConfig.getDefault(), deepLink.url)
            }
            is DeepLink.SettingAccount -> navigateToSettingAccount(navController)
            is DeepLink.AppOpen -> { /* no-op */ }
            // An alarm tap is handed to the popup bridge, which AlarmPopupPresenter shows over the
            // resumed activity. The tap key is recorded, so a redelivered intent is routed once.
            is DeepLink.AlarmPopup -> {
                val key = deepLink.tapKey ?: deepLink.alarm.alarmId
                if (AlarmPopupBridge.isTapRouted(key)) return
                AlarmPopupBridge.markTapRouted(key)
                AlarmPopupBridge.acceptPending(deepLink.alarm)
            }
        }
    }

    /**
     * Navigates to Setting and then Account, unless the Account route is
     * already the current destination.
     */
    private fun navigateToSettingAccount(navController: NavController?) {
        if (navController == null) {
            Timber.w("[DeepLink] SettingAccount requested but NavController is null — ignored")
            return
        }
        // A missing destination or route becomes an empty string, which never matches the Account
        // name below, so navigation goes ahead.
        val route = navController.currentDestination?.route ?: ""
        // The match is a substring test on the route string, so it depends on that string
        // containing this fully qualified class name; if SettingRoute.Account moves to another
        // package, the skip stops applying.
        if (route.contains("com.aldano.feature.setting.SettingRoute.Account")) {
            Timber.d("[DeepLink] SettingAccount already on top → skip")
            return
        }
        // Both navigate calls share one catch, so a failure in the second call leaves Setting
        // pushed without Account on top.
        try {
            // Pop back to Main (kept on the stack) before pushing Setting,
            // then push Account on top of it.
            navController.navigate(SettingRoute.Setting) {
                popUpTo(MainRoute.Main) {
                    inclusive = false
                }
                // launchSingleTop keeps a Setting entry already on top from being pushed a second
                // time.
                launchSingleTop = true
            }
            navController.navigate(SettingRoute.Account) {
                launchSingleTop = true
            }
        } catch (e: Exception) {
            Timber.e(e, "[DeepLink] Failed to navigate to SettingAccount")
        }
    }

    /**
     * Host whitelist guard: a URL whose host passes the whitelist opens in the
     * in-app Webview route; otherwise it is handed to
     * `WebviewNavigationPolicy` to be launched in an external browser.
     */
    private fun openWebView(
        activity: Activity,
        navController: NavController?,
        whitelistConfig: WhitelistConfig,
        url: String,
    ) {
        if (navController == null) {
            Timber.w("[DeepLink] WebView requested but NavController is null — ignored")
            return
        }
        // A string without a scheme and authority, such as "example.com/path", parses with a null
        // host and is stopped by the check below.
        val uri = Uri.parse(url)
        val host = uri.host
        if (host.isNullOrBlank()) {
            Timber.w("[DeepLink] WebView blocked: malformed url")
            return
        }

        // A host that is not allowed is handed to WebviewNavigationPolicy with the parsed Uri, and
        // the back stack is not touched.
        if (!WhitelistChecker.isHostInAppAllowed(whitelistConfig, host)) {
            Timber.d("[DeepLink] WebView host not allowed → launch external browser host=$host")
            WebviewNavigationPolicy.handleCustomScheme(activity, whitelistConfig, uri)
            return
        }

        // Skip when a Webview destination is already on top with the same url.
        val currentRoute = navController.currentDestination?.route ?: ""
        // The stored argument is compared with the normalized URL because that is the form pushed
        // into the route below. The route itself is matched only by the substring "Webview".
        val alreadyOnSameWebView = currentRoute.contains("Webview") &&
            navController.currentBackStackEntry?.arguments?.getString("url") == url.encodeUrl()
        if (alreadyOnSameWebView) {
            Timber.d("[DeepLink] WebView already on top with same url → skip")
            return
        }

        // Navigation failures are logged, not thrown, so dispatch always returns normally.
        runCatching {
            navController.navigate(AppGraph.Webview(url = url.encodeUrl()))
        }.onFailure { Timber.e(it, "[DeepLink] Failed to navigate to WebView url=$url") }
    }
}
