package com.aldano.core.base.webview

import com.aldano.core.model.whitelist.WhitelistConfig

/**
 * What the WebView does with an http(s) navigation.
 */
enum class HttpNavigationVerdict {
    /** A payment session is running: every host loads in the WebView. */
    LOAD_IN_APP_PAYMENT,

    /** The host may load in the WebView. */
    LOAD_IN_APP_ALLOWED,

    /** The host is handed to Custom Tabs or the browser by the navigation policy. */
    DELEGATE_EXTERNAL,
}

/**
 * Subframes always load in place; main-frame hosts load in the app when the whitelist allows them
 * in-app (or, with [WebviewBehavior.loadCustomTabsHostInApp], when they are Custom Tabs hosts).
 */
fun resolveHttpVerdict(
    whitelist: WhitelistConfig,
    behavior: WebviewBehavior,
    host: String?,
    isMainFrame: Boolean,
    paymentSessionActive: Boolean,
): HttpNavigationVerdict = when {
    paymentSessionActive -> HttpNavigationVerdict.LOAD_IN_APP_PAYMENT
    !isMainFrame -> HttpNavigationVerdict.LOAD_IN_APP_ALLOWED
    WhitelistChecker.isHostWhitelisted(whitelist, host) ->
        if (behavior.loadCustomTabsHostInApp) HttpNavigationVerdict.LOAD_IN_APP_ALLOWED else HttpNavigationVerdict.DELEGATE_EXTERNAL
    WhitelistChecker.isHostInAppAllowed(whitelist, host) -> HttpNavigationVerdict.LOAD_IN_APP_ALLOWED
    else -> HttpNavigationVerdict.DELEGATE_EXTERNAL
}

/**
 * Run after every page load: tells the page that the app is showing it.
 */
internal fun pageFinishedScript(): String = StoreVisibilitySignal.visibleScript(newImpression = false)
