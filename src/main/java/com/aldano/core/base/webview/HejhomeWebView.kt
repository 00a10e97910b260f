/*
 * Hosts a single WebView in Compose. The view is either taken from a holder or acquired from a
 * pool and set up once, and each recomposition rebinds its client callbacks. Disposable effects
 * drive resume, pause and destroy, and commands from a shared flow go to WebviewCommandCollector.
 * Helpers cast the view's clients back to HejhomeWebChromeClient and HejhomeWebViewClient to reach
 * redirect and fallback state. URLs are compared by host or by a normalized form, and
 * countRedirectsBack is shared with the collector so back steps skip entries that only redirected.
 */
package com.aldano.core.base.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.aldano.core.base.WebViewPool
import com.aldano.core.model.whitelist.WhitelistConfig
import kotlinx.coroutines.flow.SharedFlow
import java.util.Locale

/**
 * The WebView composable — factory, ViewClient setup, loading, and command bus.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun HejhomeWebView(
    url: String,
    whitelistProvider: () -> WhitelistConfig,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    commands: SharedFlow<WebviewCommand>? = null,
    configure: (WebView) -> Unit = {},
    behavior: WebviewBehavior = WebviewBehavior(),
    holder: RetainedWebViewHolder? = null,
    navigateCallback: ((String) -> Unit)? = null,
    titleCallback: (String) -> Unit = {},
    pageStarted: () -> Unit = {},
    commitVisible: () -> Unit = {},
    pageFinished: () -> Unit = {},
    networkError: () -> Unit = {},
    onLoadingChanged: (Boolean) -> Unit = {},
    onCanGoBackChanged: (Boolean) -> Unit = {},
    onExternalDelegatedWithoutContent: () -> Unit = {},
    closeCallback: (() -> Unit)? = null,
    schemeLaunchFailed: () -> Unit = {},
    launchedExternal: () -> Unit = {},
) {
    val context = LocalContext.current
    // Always holds the latest url
    val currentUrl = rememberUpdatedState(url)
    // remember has no keys, so the view is built once for as long as this call stays in
    // composition. Later changes to behavior, configure or whitelistProvider never reach it. A
    // changed url does not reload the page; it only flows through currentUrl to the reload
    // fallback, root navigation and the back check.
    val view = remember {
        holder?.webView ?: createWebView(
            context = context,
            behavior = behavior,
            whitelistProvider = whitelistProvider,
            configure = configure,
            initialUrl = currentUrl.readStateValue(),
        ).also { holder?.webView = it }
    }

    // Runs after every successful recomposition, so the clients always hold the newest lambdas
    // from this call, each set replacing the previous one.
    SideEffect {
        view.bindClientCallbacks(
            titleCallback, navigateCallback, closeCallback, pageStarted,
            commitVisible, pageFinished, networkError,
            onExternalDelegatedWithoutContent, schemeLaunchFailed, launchedExternal,
            onLoadingChanged, onCanGoBackChanged, currentUrl,
        )
    }

    // Keyed on the view, so this runs once per view instance and fires the callback only when the
    // client reports true.
    LaunchedEffect(view) {
        val client = view.webViewClient as? HejhomeWebViewClient
        if (client?.consumeExternalDelegated() == true) {
            onExternalDelegatedWithoutContent()
        }
    }

    // With no holder the view is destroyed on dispose; with a holder it survives and is resumed on
    // the next entry.
    DisposableEffect(view) {
        resumeRetainedView(holder, view)
    }

    // On resume, load the client's pending fallback URL after a short delay
    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-registers whenever the view or the lifecycle owner changes, removing the old observer
    // first.
    DisposableEffect(view, lifecycleOwner) {
        observeLifecycleReload(lifecycleOwner, view)
    }

    // collect suspends for the life of the effect and restarts when a different flow instance is
    // passed; a null flow means commands are ignored.
    LaunchedEffect(view, commands) {
        if (commands == null) return@LaunchedEffect
        commands.collect(WebviewCommandCollector(view, whitelistProvider, currentUrl, this))
    }

    // The factory reuses the remembered view instead of building one, so a retained view keeps its
    // page and history across re-entry into composition.
    AndroidView(
        factory = { ctx -> view.attachWebView(backgroundColor, ctx) },
        modifier = modifier,
        update = { wv -> wv.applyBackgroundColor(backgroundColor) },
    )
}

/** Resumes a retained WebView; on dispose it is detached and paused if retained, otherwise destroyed. */
private fun DisposableEffectScope.resumeRetainedView(
    holder: RetainedWebViewHolder?,
    webView: WebView,
): DisposableEffectResult {
    // Only a view still owned by the holder is resumed; a freshly created view is left as is.
    if (holder?.webView === webView) {
        webView.onResume()
    }
    // If the holder now points at a different view, this one is neither destroyed nor paused.
    return onDispose {
        if (holder == null) {
            webView.destroy()
        } else if (holder.webView === webView) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.onPause()
        }
    }
}

private fun DisposableEffectScope.observeLifecycleReload(
    lifecycleOwner: LifecycleOwner,
    webView: WebView,
): DisposableEffectResult {
    // The same Runnable instance is kept so removeCallbacks on dispose cancels a post that is
    // still pending.
    val loadTalkLoginFallback = Runnable { webView.loadFallbackUrl() }
    val observer = LifecycleEventObserver { _, event ->
        webView.onLifecycleResume(loadTalkLoginFallback, event)
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
        webView.removeCallbacks(loadTalkLoginFallback)
    }
}

/**
 * Loads only when the client hands back a non-null pending URL.
 */
private fun WebView.loadFallbackUrl() {
    (webViewClient as? HejhomeWebViewClient)?.consumePendingFallbackUrl()?.let { loadUrl(it) }
}

private fun WebView.onLifecycleResume(loadTalkLoginFallback: Runnable, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_RESUME) {
        // Every ON_RESUME posts another 3000 ms delayed attempt.
        postDelayed(loadTalkLoginFallback, 3000)
    }
}

private fun WebView.bindClientCallbacks(
    titleCallback: (String) -> Unit,
    navigateCallback: ((String) -> Unit)?,
    closeCallback: (() -> Unit)?,
    pageStarted: () -> Unit,
    commitVisible: () -> Unit,
    pageFinished: () -> Unit,
    networkError: () -> Unit,
    onExternalDelegatedWithoutContent: () -> Unit,
    schemeLaunchFailed: () -> Unit,
    launchedExternal: () -> Unit,
    onLoadingChanged: (Boolean) -> Unit,
    onCanGoBackChanged: (Boolean) -> Unit,
    currentUrl: State<String>,
) {
    (webChromeClient as? HejhomeWebChromeClient)?.let { client ->
        client.setOnReceivedTitle(titleCallback)
        // The navigate and close callbacks go to both clients, so either path reaches the same
        // handlers.
        client.setOnNavigateWebview(navigateCallback)
        client.setOnCloseRequested(closeCallback)
    }
    (webViewClient as? HejhomeWebViewClient)?.let { client ->
        client.onPageStarted = pageStarted
        client.onPageCommitVisible = commitVisible
        client.onPageFinished = pageFinished
        client.onNetworkError = networkError
        // One history event feeds both the loading flag and the back-state flag.
        client.onHistoryChanged = { loading ->
            notifyNavigationState(onLoadingChanged, onCanGoBackChanged, this, client, currentUrl, loading)
        }
        client.onExternalDelegatedWithoutContent = onExternalDelegatedWithoutContent
        client.onNavigateWebview = navigateCallback
        client.onCloseRequested = closeCallback
        client.onSchemeLaunchFailed = schemeLaunchFailed
        client.onLaunchedExternal = launchedExternal
    }
}

private fun notifyNavigationState(
    onLoadingChanged: (Boolean) -> Unit,
    onCanGoBackChanged: (Boolean) -> Unit,
    webView: WebView,
    client: HejhomeWebViewClient,
    currentUrl: State<String>,
    loading: Boolean,
) {
    onLoadingChanged(loading)
    // Back-state is reported true only while loading is true and stepping back would land on the
    // entry URL.
    onCanGoBackChanged(loading && webView.canGoBackToEntry(client, currentUrl.readStateValue()))
}

private fun WebView.attachWebView(backgroundColor: Color, ctx: Context): WebView {
    (parent as? ViewGroup)?.removeView(this)
    setBackgroundColor(backgroundColor.toArgb())
    return this
}

private fun WebView.applyBackgroundColor(backgroundColor: Color) {
    setBackgroundColor(backgroundColor.toArgb())
}

@SuppressLint("SetJavaScriptEnabled")
private fun WebSettings.applyWebSettings(context: Context) {
    // Enables JavaScript, window opening, DOM storage, wide viewport and a custom user agent from
    // buildUserAgent, and disables zoom.
    apply {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        setSupportMultipleWindows(true)
        loadWithOverviewMode = true
        useWideViewPort = true
        setSupportZoom(false)
        domStorageEnabled = true
        userAgentString = getAppUserAgent(context)
        cacheMode = WebSettings.LOAD_DEFAULT
    }
}

/**
 * Example: urls [E, R, B] at index 2 with R a redirector gives two steps back. 2 − 2 = 0, so the
 * result is true if E matches the entry URL.
 */
private fun WebView.canGoBackToEntry(client: HejhomeWebViewClient, entryUrl: String?): Boolean {
    val history = copyBackForwardList()
    // At index 0 there is nothing behind the current entry.
    if (history.currentIndex <= 0) return false
    val urls = (0 until history.size).map { history.getItemAtIndex(it)?.url }
    val redirectCount = countRedirectsBack(urls, history.currentIndex) { client.wasRedirectedFrom(it) }
    return history.currentIndex - redirectCount == 0 && urls[0].isSameUrl(entryUrl)
}

/** Number of history steps to go back from [currentIndex], skipping entries that only redirected. */
internal fun countRedirectsBack(
    urls: List<String?>,
    currentIndex: Int,
    isRedirector: (String?) -> Boolean,
): Int {
    // Counting starts at one step. Each entry that only redirected adds a step, and index 0 is
    // never skipped, so the result never passes the start of history. With currentIndex 0 it
    // returns 1, so callers guard that case.
    var steps = 1
    while (true) {
        val index = currentIndex - steps
        if (index <= 0 || !isRedirector(urls[index])) return steps
        steps++
    }
}

private fun createWebView(
    context: Context,
    behavior: WebviewBehavior,
    whitelistProvider: () -> WhitelistConfig,
    configure: (WebView) -> Unit,
    initialUrl: String,
): WebView {
    // A pooled view gets fresh settings, match-parent layout and new clients before its first
    // load.
    val wv = WebViewPool.createWebView(context)
    wv.settings.applyWebSettings(context)

    wv.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )

    // ── 클라이언트 설정 ──
    wv.webChromeClient = HejhomeWebChromeClient(
        whitelistProvider = whitelistProvider,
        behavior = behavior,
    )

    val client = HejhomeWebViewClient(
        whitelistProvider = whitelistProvider,
        behavior = behavior,
    )
    wv.webViewClient = client

    // configure runs after the clients are set, so it may replace them. Because
    // bindClientCallbacks casts with as?, a replaced client simply stops receiving callbacks.
    configure(wv)
    // The first load goes through the client's policy rather than a bare loadUrl.
    client.loadUrlWithPolicy(wv, initialUrl)

    return wv
}

internal fun String?.isSameHost(other: String?): Boolean {
    val thisHost = this.extractHost() ?: return false
    return thisHost == other.extractHost()
}

private fun String?.extractHost(): String? {
    if (this == null) return null
    // The prefixes are stripped case-sensitively, and a port stays part of the host.
    return trim()
        .removePrefix("https://")
        .removePrefix("http://")
        .substringBefore('/')
        .substringBefore('?')
        .lowercase(Locale.ROOT)
        .ifEmpty { null }
}

internal fun String?.isSameUrl(other: String?): Boolean {
    if (this == null || other == null) return false
    return normalizeUrl(this) == normalizeUrl(other)
}

private fun normalizeUrl(url: String): String {
    return url.trim()
        .removePrefix("https://")
        .removePrefix("http://")
        .trimEnd('/')
        .lowercase(Locale.ROOT)
}

/**
 * Reads the state at call time, so lambdas that captured the State see the latest url instead of
 * the first one.
 */
internal fun State<String>.readStateValue(): String = value
