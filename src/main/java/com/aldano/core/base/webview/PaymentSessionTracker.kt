package com.aldano.core.base.webview

import com.aldano.core.model.whitelist.WhitelistConfig
import timber.log.Timber

/**
 * Tracks whether a payment session is active.
 *
 * The session starts when a tertiary-whitelisted host is observed.
 */
class PaymentSessionTracker(whitelistProvider: () -> WhitelistConfig) {
    /**
     * Whether a purchase session is active.
     *
     * Marked `@Volatile` for cross-thread visibility.
     */
    @Volatile
    var isInPurchase: Boolean = false

    private val whitelistProvider = whitelistProvider

    /**
     * Observe a page host. Starts the payment session on the first tertiary-whitelisted
     * [urlHost]; [urlHost] is only ever the host, never the full URL.
     */
    fun observeMainHost(urlHost: String?) {
        // Once the flag is set, later hosts skip the whitelist lookup. This class never clears the
        // flag; only outside writes to isInPurchase do.
        if (isInPurchase) return
        // Only the host is checked. A host that matches no tertiary entry leaves the session
        // inactive.
        if (!WhitelistChecker.matchesTertiaryWhitelist(whitelistProvider.invoke(), urlHost)) return

        // Only this method sets the flag to true inside this class.
        isInPurchase = true
        Timber.i("[Webview] Payment session started host=%s", urlHost)
    }

    /**
     * Whether [scheme] is a non-http(s) scheme in the main frame during a payment session.
     */
    fun isExternalSchemeInPayment(
        scheme: String?,
        isMainFrame: Boolean,
    ): Boolean =
        isInPurchase && isMainFrame && scheme != null && scheme != "http" && scheme != "https"
}
