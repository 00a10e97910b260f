/*
 * Turns each WebviewCommand from the composable's shared flow into WebView navigation, run inside
 * that composable's LaunchedEffect. Back and root navigation read the back-forward list and ask
 * HejhomeWebViewClient which entries only redirected. The entry URL comes from the live currentUrl
 * state, and root handling also consults the whitelist to decide between stepping back through
 * history and a full reset with login cookies cleared.
 */
package com.aldano.core.base.webview

import android.net.Uri
import android.webkit.WebView
import androidx.compose.runtime.State
import com.aldano.core.model.whitelist.WhitelistConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class WebviewCommandCollector(
    private val webView: WebView,
    private val whitelistProvider: () -> WhitelistConfig,
    private val currentUrl: State<String>,
    private val scope: CoroutineScope,
) : FlowCollector<WebviewCommand> {
    override suspend fun emit(command: WebviewCommand) {
        when (command) {
            is WebviewCommand.LoadUrl -> {
                // The URL is loaded directly with webView.loadUrl, not through the client's
                // loadUrlWithPolicy.
                webView.loadUrl(command.url)
            }
            WebviewCommand.Reload -> {
                val current = webView.url
                // With nothing loaded yet, reload has no page to refresh, so the entry URL is
                // loaded instead.
                if (current.isNullOrBlank()) {
                    webView.loadUrl(currentUrl.readStateValue())
                } else {
                    webView.reload()
                }
            }
            WebviewCommand.GoBack -> {
                if (webView.canGoBack()) {
                    val webViewClient = webView.webViewClient as? HejhomeWebViewClient
                    val backForwardList = webView.copyBackForwardList()
                    val allUrls = (0 until backForwardList.size).map { index ->
                        backForwardList.getItemAtIndex(index)?.url
                    }
                    // Example: [A, R, B] at index 2 with R recorded as a redirect gives steps 2,
                    // so the view lands on A rather than bouncing back through R.
                    val steps = countRedirectsBack(allUrls, backForwardList.currentIndex) {
                        it.isClientRedirect(webViewClient)
                    }
                    webView.goBackOrForward(-steps)
                }
            }
            WebviewCommand.ScrollToTop -> {
                // JavaScript runs only when the page is scrolled, so a page already at the top
                // gets no call.
                if (webView.scrollY > 0) {
                    webView.evaluateJavascript(
                        "window.scrollTo({top:0, left:0, behavior:'smooth'})",
                        null,
                    )
                }
            }
            WebviewCommand.GoBackToRoot -> {
                val backForwardList = webView.copyBackForwardList()
                val rootUrl = backForwardList.getItemAtIndex(0)?.url
                // A null current URL yields false here, so it is treated as another domain.
                val isSameDomain = webView.url.isSameHost(currentUrl.readStateValue())
                val isWhitelisted = WhitelistChecker.isHostWhitelisted(
                    whitelistProvider(),
                    webView.url?.let { runCatching { Uri.parse(it) }.getOrNull()?.host },
                )
                // 현재 페이지가 화이트리스트 도메인이고 루트가 entry URL → 히스토리 뒤로
                val isRootWhitelisted = isWhitelisted && backForwardList.currentIndex > 0 && rootUrl.isSameUrl(currentUrl.readStateValue())
                // Off-domain but whitelisted, with the entry URL at the root, the view jumps
                // straight to index 0 and keeps that history.
                if (!isSameDomain && isRootWhitelisted) {
                    webView.goBackOrForward(-backForwardList.currentIndex)
                } else if (!isSameDomain) {
                    // 현재 페이지가 다른 도메인 → 완전 리셋
                    // 로그인 쿠키 정리
                    StoreLoginCookieCleaner.clearLoginCookies()
                    (webView.webViewClient as? HejhomeWebViewClient)?.markClearHistoryOnFinish()
                    // Clearing is deferred to page finish so the history is wiped after the entry
                    // page is loaded.
                    webView.loadUrl(currentUrl.readStateValue())
                } else if (backForwardList.currentIndex > 0 && rootUrl.isSameUrl(currentUrl.readStateValue())) {
                    // 루트가 같은 홈피의 entry URL → 히스토리 뒤로
                    webView.goBackOrForward(-backForwardList.currentIndex)
                } else {
                    // 루트가 entry URL이 아님 → history 클리어 + entry reload
                    (webView.webViewClient as? HejhomeWebViewClient)?.markClearHistoryOnFinish()
                    // Same-domain but with a root that is not the entry URL, the entry is reloaded
                    // and the history is marked for clearing.
                    webView.loadUrl(currentUrl.readStateValue())
                }
            }
        }
    }

    /**
     * With no HejhomeWebViewClient attached, nothing counts as a redirect, so back navigation
     * takes a single step.
     */
    private fun String?.isClientRedirect(webViewClient: HejhomeWebViewClient?): Boolean {
        return webViewClient?.wasRedirectedFrom(this) == true
    }
}
