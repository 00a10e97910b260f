/*
 * Decides how a WebView handles each navigation and load event, and reports the results to its
 * host through callback properties. `shouldOverrideUrlLoading` and `loadUrlWithPolicy` send URLs
 * through `resolveHttpVerdict` and `WebviewNavigationPolicy`. Those decide whether a URL stays in
 * the view, is reloaded after normalization, goes to an external app, or is passed to
 * `onNavigateWebview`. The page lifecycle callbacks keep the shared state current: the
 * `pageFinished` gate, the payment tracker's host, the pending fallback URL and the one-shot
 * history clear. The host reads and resets the external-delegation flag and the fallback URL
 * through the consume methods.
 */
package com.aldano.core.base.webview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.aldano.core.model.whitelist.WhitelistConfig
import timber.log.Timber

/**
 * Every callback property is a `var`, so the host can swap handlers after construction. Each `on*`
 * lambda defaults to a no-op, except `onNavigateWebview` and `onCloseRequested`, which default to
 * null.
 */
class HejhomeWebViewClient(
    private val whitelistProvider: () -> WhitelistConfig,
    var onPageStarted: () -> Unit = {},
    var onPageCommitVisible: () -> Unit = {},
    var onPageFinished: () -> Unit = {},
    var onNetworkError: () -> Unit = {},
    var onHistoryChanged: (Boolean) -> Unit = {},
    private val behavior: WebviewBehavior = WebviewBehavior(),
    var onNavigateWebview: ((String) -> Unit)? = null,
    var onExternalDelegatedWithoutContent: () -> Unit = {},
    var onCloseRequested: (() -> Unit)? = null,
    /** scheme 딥링크 launch 가 [WebviewNavigationPolicy] 에서 실패한 경우 호출. */
    var onSchemeLaunchFailed: () -> Unit = {},
    /** HTTP/HTTPS 또는 scheme 외부 앱 위임이 launch 까지 성공한 경우 호출. */
    var onLaunchedExternal: () -> Unit = {},
) : WebViewClient() {
    // Set to true on the first `onPageFinished` and never set back to false here. While it is
    // false and `behavior.blocksUntilPageFinished` holds, web-scheme navigations are left to the
    // WebView.
    @Volatile
    private var pageFinished = false

    // Written by `notifyTalkLoginLaunched`. It is cleared by `consumePendingFallbackUrl` or by the
    // next `onPageStarted`, whichever comes first.
    @Volatile
    private var pendingFallbackUrl: String? = null

    /** 초기 URL 로드에서 외부 앱 위임이 일어났는지. */
    var externalDelegated = false
        // Only `loadUrlWithPolicy` sets this to true, and only `consumeExternalDelegated` resets
        // it.
        private set

    // A one-shot flag: `onPageFinished` clears the history once and then resets this.
    @Volatile
    private var clearHistoryOnFinish = false

    /** 결제 진행 중 세션 추적기. */
    private val paymentSessionTracker = PaymentSessionTracker(whitelistProvider)

    /**
     * shouldOverrideUrlLoading 에서 제스처 없는 main-frame 이동이 일어날 때
     * 그 직전의 현재 URL 을 기록한다.
     */
    private val visitedUrls = mutableSetOf<String>()

    // This set only grows, so a URL recorded once keeps returning true for the life of this
    // client.
    fun wasRedirectedFrom(url: String?): Boolean = url != null && url in visitedUrls

    fun isPaymentSessionActive(): Boolean = paymentSessionTracker.isInPurchase

    // Returns false on a null URL, a parse failure, a missing host or a missing path. The host
    // must match exactly or as a subdomain after lowercasing. Only the path is compared, so a
    // query string does not stop a match on the login page path.
    private fun isTalkLoginPage(url: String?): Boolean {
        if (url == null) return false
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
        val host = uri.host?.lowercase() ?: return false
        val matchesHost = host == "shop.example" || host.endsWith(".shop.example")
        if (!matchesHost) return false
        val path = uri.path ?: return false
        return path.equals("/member/login.html", ignoreCase = true)
    }

    private fun loadUrlInView(view: WebView, url: String) {
        view.loadUrl(url)
    }

    /**
     * 외부에서 URL 을 로드할 때 http → https 정규화와 화이트리스트 외 URL 외부 위임을 적용한다.
     */
    fun loadUrlWithPolicy(view: WebView, rawUrl: String) {
        // Non-web schemes, and URLs that fail to parse, skip the whitelist and normalization and
        // are loaded exactly as given.
        val uri = runCatching { Uri.parse(rawUrl) }.getOrNull()
        val scheme = uri?.scheme?.lowercase()
        if (uri == null || (scheme != "http" && scheme != "https")) {
            view.loadUrl(rawUrl)
            return
        }
        // The verdict uses the original host with `isMainFrame` fixed to true, because an initial
        // load always targets the main frame.
        val normalized = rawUrl.toHttpsUrl()
        val verdict = resolveHttpVerdict(
            whitelist = whitelistProvider(),
            behavior = behavior,
            host = uri.host,
            isMainFrame = true,
            paymentSessionActive = paymentSessionTracker.isInPurchase,
        )
        when (verdict) {
            HttpNavigationVerdict.LOAD_IN_APP_PAYMENT,
            HttpNavigationVerdict.LOAD_IN_APP_ALLOWED -> view.loadUrl(normalized)
            HttpNavigationVerdict.DELEGATE_EXTERNAL -> {
                Timber.i("[Webview] 초기 진입 URL 비허용 — 외부 위임 host=%s url=%s", uri.host, rawUrl)
                // The URI is parsed again only when normalization changed the string; otherwise
                // the parsed original is reused.
                WebviewNavigationPolicy.handleHttpNavigation(
                    context = view.context,
                    config = whitelistProvider(),
                    uri = Uri.parse(normalized).takeIf { normalized != rawUrl } ?: uri,
                    onLaunchedExternal = { onLaunchedExternal() },
                )
                // Set after the delegation call whatever that call returns, so the host can tell
                // the initial load left the app.
                externalDelegated = true
            }
        }
    }

    internal fun notifyTalkLoginLaunched(fallbackUrl: String) {
        pendingFallbackUrl = fallbackUrl
    }

    /** 다음 onPageFinished 시점에 히스토리를 지운다. */
    fun markClearHistoryOnFinish() {
        clearHistoryOnFinish = true
    }

    // Reads and clears the value in one call, so a second call returns null until
    // `notifyTalkLoginLaunched` runs again.
    fun consumePendingFallbackUrl(): String? {
        val url = pendingFallbackUrl
        if (url != null) {
            pendingFallbackUrl = null
        }
        return url
    }

    override fun doUpdateVisitedHistory(
        view: WebView?,
        url: String?,
        isReload: Boolean,
    ) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Every history update is followed by a fresh back-navigation report to the host.
        notifyHistoryChanged(view)
    }

    private fun notifyHistoryChanged(view: WebView?) {
        // Reports false when the view is null.
        onHistoryChanged.invoke(view != null && view.canGoBack())
    }

    override fun onPageCommitVisible(
        view: WebView?,
        url: String?,
    ) {
        super.onPageCommitVisible(view, url)
        onPageCommitVisible.invoke()
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        // Opens the gate checked in `shouldOverrideUrlLoading`; it stays open for later pages.
        pageFinished = true
        // Runs before `notifyHistoryChanged` at the end of this method, so the back state reported
        // there reflects the cleared history.
        if (clearHistoryOnFinish) {
            clearHistoryOnFinish = false
            view?.clearHistory()
        }
        // The script's result is discarded; only its side effects in the page matter.
        view?.evaluateJavascript(pageFinishedScript(), null)
        onPageFinished.invoke()
        notifyHistoryChanged(view)
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)
        // The host is null for a null URL or an unparsable one, and the tracker is updated with it
        // either way.
        val host = url?.let { runCatching { Uri.parse(it) }.getOrNull()?.host }
        paymentSessionTracker.observeMainHost(host)
        // 스토어 자사 로그인 페이지 진입 시 오염된 세션 쿠키를 정리한다.
        if (behavior.clearsLoginCookies && isTalkLoginPage(url)) {
            Timber.d("[Webview] 스토어 자사 로그인 페이지 진입 — 오염 세션 쿠키 정리")
            StoreLoginCookieCleaner.clearLoginCookies()
        }
        // A new page start drops any fallback that was not consumed, so the host must read it
        // before the next navigation begins.
        pendingFallbackUrl = null
        onPageStarted.invoke()
        notifyHistoryChanged(view)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Only main-frame failures trigger recovery or `onNetworkError`; subresource failures are
        // only logged.
        if (request != null && request.isForMainFrame) {
            // With no error object there is no code to inspect, so the method returns without
            // notifying anyone.
            val code = error?.errorCode ?: return
            val desc = error.description?.toString().orEmpty()
            val url = request.url?.toString().orEmpty()

            // ERROR_UNSUPPORTED_SCHEME(-10): 정책 핸들러로 처리한 뒤 이전 페이지로 돌아간다.
            if (code == WebViewClient.ERROR_UNSUPPORTED_SCHEME && behavior.clearsLoginCookies) {
                val ctx = view?.context
                val rawScheme = request.url?.scheme?.lowercase()
                if (view != null && ctx != null && rawScheme != null && rawScheme !in WEB_SCHEMES) {
                    Timber.w("webview unsupported scheme committed — 정책 처리로 복구 url=$url")
                    WebviewNavigationPolicy.handleCustomScheme(
                        context = ctx,
                        config = whitelistProvider(),
                        uri = request.url,
                        inAppLoader = { fallback -> loadUrlInView(view, fallback) },
                        onLaunchedExternal = { onLaunchedExternal() },
                    )
                    if (view.canGoBack()) view.goBack()
                    return
                }
            }

            // A cleartext rejection is retried with the normalized URL. If normalization leaves
            // the string unchanged, execution falls through to the network-error check.
            if (desc.contains("CLEARTEXT", ignoreCase = true)) {
                val normalized = url.toHttpsUrl()
                if (normalized != url) {
                    view?.loadUrl(normalized)
                    return
                }
            }
            if (isNetworkError(code)) {
                onNetworkError.invoke()
            }
        } else {
            Timber.w(
                "webview subresource error code=${error?.errorCode} desc=${error?.description} url=${request?.url}",
            )
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // HTTP status errors are only logged, for both main frame and subresources; no callback
        // fires.
        val isMainFrame = request?.isForMainFrame == true
        if (isMainFrame) {
            Timber.w(
                "webview http error status=${errorResponse?.statusCode} url=${request?.url}",
            )
        } else {
            Timber.w(
                "webview subresource http error status=${errorResponse?.statusCode} url=${request?.url}",
            )
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        Timber.w("webview ssl error primaryError=${error?.primaryError} url=${error?.url}")
        // Cancelling aborts the load on every SSL error. A failure of the cancel call itself is
        // logged rather than thrown.
        runCatching { handler?.cancel() }.onFailure { Timber.e(it, "ssl handler cancel failed") }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        //  close scheme 인터셉트 (main frame 체크보다 먼저)
        val scheme0 = request?.url?.scheme
        // Checked before any main-frame or gesture filtering, so a subframe can request a close
        // too. A null scheme compares as not equal.
        if (scheme0.equals("hejclose", ignoreCase = true)) {
            onCloseRequested?.invoke()
            return true
        }

        // 제스처 없는 main-frame 이동 시 직전 URL 기록
        if (request?.isForMainFrame == true && !request.hasGesture() && !request.isRedirect) {
            val currentUrl = view?.url
            if (currentUrl != null && currentUrl != request.url?.toString()) {
                visitedUrls.add(currentUrl)
            }
        }
        // 페이지 로드 완료 전에는 web 스킴 이동을 WebView 에 맡긴다.
        if (behavior.blocksUntilPageFinished && !pageFinished) {
            val scheme = request?.url?.scheme?.lowercase()
            if (scheme == null || scheme in WEB_SCHEMES) return false
        }
        val rawUrl = request?.url?.toString() ?: return false
        val uri = request.url ?: return false
        val scheme = uri.scheme?.lowercase()
        // 네비게이션 HTTP → HTTPS 정규화. HTTPS 는 passthrough.
        val url = if (scheme == "https") rawUrl else rawUrl.toHttpsUrl()
        val context = view?.context

        // Any scheme outside `WEB_SCHEMES` is always consumed (returns true), whether or not
        // a handler takes it.
        if (scheme != null && scheme !in WEB_SCHEMES) {
            var handled = false
            if (context != null) {
                // Both branches use the same policy entry point; only the in-app loader differs.
                handled = if (behavior.blocksUntilPageFinished) {
                    WebviewNavigationPolicy.handleCustomScheme(
                        context = context,
                        config = whitelistProvider(),
                        uri = uri,
                        inAppLoader = { fallback -> if (view != null) loadUrlInView(view, fallback) },
                        onTalkLoginLaunched = this::notifyTalkLoginLaunched,
                        loadCustomTabsHostInApp = behavior.loadCustomTabsHostInApp,
                        exemptWhitelistForInApp = paymentSessionTracker.isInPurchase,
                        onSchemeLaunchFailed = { onSchemeLaunchFailed() },
                        onLaunchedExternal = { onLaunchedExternal() },
                    )
                } else {
                    WebviewNavigationPolicy.handleCustomScheme(
                        context = context,
                        config = whitelistProvider(),
                        uri = uri,
                        inAppLoader = { fallback -> view?.loadUrl(fallback) },
                        onTalkLoginLaunched = this::notifyTalkLoginLaunched,
                        loadCustomTabsHostInApp = behavior.loadCustomTabsHostInApp,
                        exemptWhitelistForInApp = paymentSessionTracker.isInPurchase,
                        onSchemeLaunchFailed = { onSchemeLaunchFailed() },
                        onLaunchedExternal = { onLaunchedExternal() },
                    )
                }
            }
            // Steps back only when no policy handled the scheme; `goBackOnRedirect` applies its
            // own main-frame, gesture and history checks.
            if (!handled && behavior.goesBackOnRedirect) {
                goBackOnRedirect(view, request)
            }
            return true
        }

        // 결제 세션 중 비-web 스킴 차단.
        if (paymentSessionTracker.isExternalSchemeInPayment(scheme, request.isForMainFrame)) {
            Timber.w("[Webview] Payment session — 비-web 스킴 차단 scheme=%s", scheme)
            return true
        }

        // Stays null for non-web schemes, so only http and https can reach the payment branch.
        val httpVerdict =
            if (scheme == "http" || scheme == "https") {
                resolveHttpVerdict(
                    whitelist = whitelistProvider(),
                    behavior = behavior,
                    host = uri.host,
                    isMainFrame = request.isForMainFrame,
                    paymentSessionActive = paymentSessionTracker.isInPurchase,
                )
            } else {
                null
            }

        // 결제 판정이면 WebView 에서 로드한다 (정규화로 URL 이 바뀌면 main frame 만 다시 로드).
        if (httpVerdict == HttpNavigationVerdict.LOAD_IN_APP_PAYMENT) {
            if (url != rawUrl) {
                if (request.isForMainFrame) {
                    view?.loadUrl(url)
                }
                return true
            }
            return false
        }

        // HTTP/HTTPS 외부 위임 정책 적용.
        if (context != null && (scheme == "http" || scheme == "https")) {
            // With `blocksUntilPageFinished`, subframe navigations are checked as well; otherwise
            // only main-frame ones are.
            val applyPolicy = if (behavior.blocksUntilPageFinished) true else request.isForMainFrame
            Timber.d("[Webview] shouldOverride host=%s mainFrame=%s hasGesture=%s applyPolicy=%s", uri.host, request.isForMainFrame, request.hasGesture(), applyPolicy)
            if (applyPolicy) {
                val handled =
                    WebviewNavigationPolicy.handleHttpNavigation(
                        context = context,
                        config = whitelistProvider(),
                        uri = if (url == rawUrl) uri else Uri.parse(url),
                        onLaunchedExternal = { onLaunchedExternal() },
                    )
                if (handled) {
                    // A main-frame load with no gesture and no back history leaves no page to
                    // show, so the host is notified instead of the view going back.
                    if (request.isForMainFrame && !request.hasGesture() && !(view?.canGoBack() == true)) {
                        onExternalDelegatedWithoutContent.invoke()
                    } else {
                        goBackOnRedirect(view, request)
                    }
                    return true
                }
            }
        }

        // 허용 목록의 호스트는 그대로 로드하고, 나머지는 onNavigateWebview 로 넘긴다.
        if (behavior.blocksUntilPageFinished && (scheme == "http" || scheme == "https")) {
            if (WhitelistChecker.isHostInCustomTabsList(whitelistProvider(), uri.host)) {
                return false
            }
            dispatchNavigateWebview(url)
            return true
        }

        // The normalized URL differs, so the original request is cancelled and the rewritten URL
        // is loaded instead (main frame only).
        if (url != rawUrl) {
            if (request.isForMainFrame) {
                view?.loadUrl(url)
            }
            return true
        }
        return false
    }

    /** 외부 위임 플래그를 읽고 리셋한다. */
    fun consumeExternalDelegated(): Boolean {
        // Returns true at most once per delegation.
        val was = externalDelegated
        externalDelegated = false
        return was
    }

    /**
     * behavior 에 dispatcher 가 있으면 그것을 거쳐 onNavigateWebview 를 호출한다.
     */
    private fun dispatchNavigateWebview(url: String) {
        // With no handler set, the URL is dropped silently.
        val handler = onNavigateWebview ?: return
        val dispatcher = behavior.navigateThrottle
        if (dispatcher != null) {
            // The dispatcher receives the call as a lambda and decides when and where it runs.
            dispatcher.invoke { handler.invoke(url) }
        } else {
            handler.invoke(url)
        }
    }

    /** 제스처 없는 main-frame 이동이면 이전 페이지로 돌아간다. */
    private fun goBackOnRedirect(view: WebView?, request: WebResourceRequest) {
        // Going back only happens for a script-driven main-frame load when history exists;
        // otherwise nothing changes.
        if (view == null || !request.isForMainFrame || request.hasGesture() || !view.canGoBack()) {
            return
        }
        view.goBack()
    }
}
