/*
 * Handles popup windows opened by page scripts. onCreateWindow gives WebView a throwaway WebView,
 * and the first URL that view starts loading is sanitized and routed by handleNavigation against
 * the parent WebView, after which the throwaway view is destroyed. Routing checks, in order, the
 * file-scheme restriction, direct in-place loads, the Store popup policy, whitelisted Custom Tabs
 * hosts and the navigate callback, and ends with a plain load in the parent. The whitelist config
 * is fetched from whitelistProvider on every check, so routing always uses the current config.
 */
package com.aldano.core.base.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.aldano.core.model.whitelist.WhitelistConfig
import timber.log.Timber

internal class HejhomeWebChromeClient(
    private var onReceivedTitle: (String) -> Unit = {},
    private val whitelistProvider: (() -> WhitelistConfig)? = null,
    private val behavior: WebviewBehavior = WebviewBehavior(),
    private var onNavigateWebview: ((String) -> Unit)? = null,
    private var onCloseRequested: (() -> Unit)? = null,
) : WebChromeClient() {

    // The callbacks are mutable so the host can rebind them after construction, and each one is
    // read only when its event fires.
    fun setOnReceivedTitle(cb: (String) -> Unit) {
        onReceivedTitle = cb
    }

    fun setOnNavigateWebview(cb: ((String) -> Unit)?) {
        onNavigateWebview = cb
    }

    fun setOnCloseRequested(cb: (() -> Unit)?) {
        onCloseRequested = cb
    }

    private fun handleNavigation(parent: WebView, safe: String) {
        // file 스킴 팝업은 현재 페이지도 file 스킴일 때만 처리한다.
        if (isFileUrl(safe) && !isFileUrl(parent.url)) return
        // 같은 WebView에서 바로 로드해야 하는 URL(결제 세션 등)인지 먼저 확인한다.
        if (shouldLoadDirectly(parent, safe)) {
            parent.loadUrl(safe)
            return
        }
        // Store 모드에서는 팝업 URL의 스킴/호스트를 store 팝업 정책으로 다시 검증한다.
        if (behavior.opensStorePopupInChrome && whitelistProvider != null) {
            applyStorePopupPolicy(parent, safe)
            return
        }
        if (handleCustomTabsHostPopup(parent, safe)) return
        // Treat any JS-triggered auxiliary load as a navigation to an
        // additional webview layer, not as a generic frame injection.
        val cb = onNavigateWebview
        if (cb != null) {
            deliverUrl(safe, cb)
            return
        }
        // With no navigate callback set, the popup simply replaces the parent's current page.
        parent.loadUrl(safe)
    }

    /**
     * Applies the Store popup policy.
     * Either loads the URL in the parent WebView, hands it to [WebviewNavigationPolicy],
     * or delivers it to [onNavigateWebview]. URLs without a scheme are ignored.
     */
    private fun applyStorePopupPolicy(parent: WebView, safe: String) {
        val whitelistProvider = this.whitelistProvider ?: return
        val uri = runCatching { Uri.parse(safe) }.getOrNull() ?: return
        val context = parent.context
        // A null scheme returns before any branch runs, so scheme-less strings do nothing.
        when (uri.scheme?.lowercase() ?: return) {
            "file" ->
                parent.loadUrl(safe)
            "http", "https" -> {
                // handleHttpNavigation reports whether it took the URL. Only when it did not does
                // the custom tabs list decide between an in-place load and a new webview layer.
                val handledByCustomTabs = WebviewNavigationPolicy.handleHttpNavigation(
                    context = context,
                    config = whitelistProvider(),
                    uri = uri,
                    onLaunchedExternal = parent::notifyLaunchedExternal,
                )
                if (!handledByCustomTabs) {
                    if (
                        WhitelistChecker.isHostInCustomTabsList(
                            config = whitelistProvider(),
                            host = uri.host,
                        )
                    ) {
                        parent.loadUrl(safe)
                    } else {
                        // If no navigate callback is set, such URLs are dropped.
                        onNavigateWebview?.let { deliverUrl(safe, it) }
                    }
                }
            }
            else -> {
                // The payment-session flag is false when the parent uses a different client.
                val client = parent.webViewClient as? HejhomeWebViewClient
                WebviewNavigationPolicy.handleCustomScheme(
                    context = context,
                    config = whitelistProvider(),
                    uri = uri,
                    inAppLoader = { parent.loadUrl(it) },
                    loadCustomTabsHostInApp = behavior.loadCustomTabsHostInApp,
                    exemptWhitelistForInApp = client?.isPaymentSessionActive() == true,
                    onLaunchedExternal = parent::notifyLaunchedExternal,
                )
            }
        }
    }

    /**
     * Hands http(s) popup URLs whose host is whitelisted to [WebviewNavigationPolicy]
     * and reports whether the popup was handled here.
     */
    private fun handleCustomTabsHostPopup(parent: WebView, safe: String): Boolean {
        val whitelistProvider = this.whitelistProvider ?: return false
        val uri = runCatching { Uri.parse(safe) }.getOrNull() ?: return false
        if (uri.scheme?.lowercase() !in setOf("http", "https")) return false
        if (!WhitelistChecker.isHostWhitelisted(whitelistProvider(), uri.host)) return false

        val context = parent.context
        // The result is ignored. Once the host is whitelisted, the popup counts as handled, so
        // handleNavigation never falls through to the callback or a parent load for it.
        WebviewNavigationPolicy.handleHttpNavigation(
            context = context,
            config = whitelistProvider(),
            uri = uri,
            onLaunchedExternal = parent::notifyLaunchedExternal,
        )
        return true
    }

    // Returns true for http(s) URLs that must replace the parent page: hosts in the blocked list,
    // or any host outside the in-app allowed list while the parent's HejhomeWebViewClient has an
    // active payment session. Without a whitelist provider or that client, the answer is false.
    private fun shouldLoadDirectly(parent: WebView, safe: String): Boolean {
        val whitelistProvider = this.whitelistProvider ?: return false
        val uri = runCatching { Uri.parse(safe) }.getOrNull() ?: return false
        val scheme = uri.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") return false

        val config = whitelistProvider()
        if (WhitelistChecker.isHostInBlockedList(config, uri.host)) {
            return true
        }

        val client = parent.webViewClient as? HejhomeWebViewClient ?: return false
        return client.isPaymentSessionActive() &&
            !WhitelistChecker.isHostInAppAllowed(config, uri.host)
    }

    private fun isFileUrl(url: String?): Boolean =
        url != null &&
            runCatching { Uri.parse(url).scheme }.getOrNull().equals("file", ignoreCase = true)

    // With no postEvent hook the callback runs synchronously; otherwise the hook decides when it
    // runs.
    private fun deliverUrl(url: String, callback: (String) -> Unit) {
        val postEvent = behavior.navigateThrottle ?: run {
            callback(url)
            return
        }
        postEvent.invoke {
            callback(url)
        }
    }

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?,
    ): Boolean {
        // Returning false tells WebView that no window was created.
        val parentWebView = view ?: return false
        val dialogMessage = resultMsg ?: return false
        val transport = dialogMessage.obj as? WebView.WebViewTransport ?: return false

        // The throwaway view is never shown and exists only to learn which URL the script opens.
        val tempWebView = WebView(parentWebView.context).apply {
            settings.userAgentString = getAppUserAgent(parentWebView.context)
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                    // Blank URLs are skipped, but the view is still destroyed, so each popup view
                    // lives for at most one page start.
                    val target = url?.takeIf { it.isNotBlank() }?.toHttpsUrl()
                    if (target != null) {
                        handleNavigation(parentWebView, target)
                    }
                    runCatching { webView?.destroy() }
                }
            }
        }

        // Assigning the transport's webView and sending the message attaches the new window, and
        // returning true confirms the popup was accepted.
        transport.webView = tempWebView
        dialogMessage.sendToTarget()
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        Timber.i("webview title: $title")
        // Null titles are logged but not forwarded.
        title?.let { onReceivedTitle(it) }
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        // The current onCloseRequested, which may be null, is told the window closed.
        onCloseRequested?.invoke()
    }
}
