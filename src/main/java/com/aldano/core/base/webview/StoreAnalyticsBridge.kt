/*
 * Receives analytics messages posted by Store web pages and forwards the accepted ones as native
 * analytics events. registerMessageListener wires the listener and computes visibility when each
 * message arrives. trackBridgeEvent checks frame, origin and visibility in that order before
 * parsing and rate limiting. Every logged event gets an extra event_source param.
 */
package com.aldano.core.base.webview

import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.aldano.core.base.analytics.AnalyticsEvent
import com.aldano.core.base.analytics.AnalyticsHelper
import java.util.Locale

/**
 * Store WebView와 native AnalyticsHelper 사이의 bridge. Filters bridge
 * messages by frame, origin and visibility and rate-limits them before
 * calling [AnalyticsHelper.logEvent].
 */
class StoreAnalyticsBridge(
    private val analytics: AnalyticsHelper,
    /**
     * When true, only origins from [StoreBridgeProtocol] are accepted;
     * otherwise any origin may post messages.
     */
    private val restrictOrigins: Boolean,
    now: () -> Long = SystemClock::elapsedRealtime,
) {
    /**
     * The clock is injectable, so tests can drive the rate limiter without real time passing.
     */
    private val rateLimiter = StoreBridgeRateLimiter(now)

    /** Registers the `hejAnalytics` message listener on [webView] when the feature is supported. */
    fun registerMessageListener(webView: WebView) {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) return
        val allowedOrigins = if (restrictOrigins) {
            StoreBridgeProtocol.allowedOrigins
        } else {
            // The wildcard lets any origin post, which is why trackBridgeEvent skips its own
            // origin check in this mode.
            setOf("*")
        }
        WebViewCompat.addWebMessageListener(
            webView,
            "hejAnalytics",
            allowedOrigins,
        ) { _, message, sourceOrigin, isMainFrame, _ ->
            val visible = webView.isShown && webView.windowVisibility == View.VISIBLE
            trackBridgeEvent(
                data = message.data,
                sourceOrigin = sourceOrigin.toString(),
                isMainFrame = isMainFrame,
                isActive = visible,
            )
        }
    }

    /**
     * Entry point for bridge messages. Only main-frame traffic from allowed
     * origins while the WebView is visible is processed; everything else is dropped.
     */
    fun trackBridgeEvent(
        data: String?,
        sourceOrigin: String,
        isMainFrame: Boolean,
        isActive: Boolean,
    ) {
        if (!isMainFrame) return
        if (restrictOrigins && normalizeOrigin(sourceOrigin) !in StoreBridgeProtocol.allowedOrigins) return
        if (!isActive) return

        // Null or unparsable data is dropped before rate limiting, so it uses up none of the
        // quota.
        val payload = parseBridgeEvent(data) ?: return
        if (!rateLimiter.tryAcquire(payload.toKey())) return

        analytics.logEvent(
            AnalyticsEvent(
                type = payload.name,
                extras = payload.params + AnalyticsEvent.Param.createText("event_source", "bridge_web"),
            ),
        )
    }

    companion object {
        /**
         * Strips every trailing slash and lowercases with Locale.ROOT, so the result does not
         * depend on the device locale.
         */
        fun normalizeOrigin(origin: String): String = origin.trimEnd('/').lowercase(Locale.ROOT)
    }
}
