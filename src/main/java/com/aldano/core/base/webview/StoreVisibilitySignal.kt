/*
 * Sends visibility events into the store web page as JavaScript. resume marks the page as shown
 * and fires any pending visible event. A later onBackgroundChanged fires hidden and decides
 * whether the next visible counts as a new impression. Calls must alternate between resume and
 * onBackgroundChanged, and repeats of either are ignored.
 */
package com.aldano.core.base.webview

/**
 * Dispatches the `hejapp:visibility` event to the store page: `hidden` when the page is left,
 * and a deferred `visible` on the next resume that tells whether it is a new impression.
 *
 * A page that is returned to while retained starts with a pending `visible` of
 * `newImpression:true`.
 */
internal class StoreVisibilitySignal(
    returningToRetainedPage: Boolean,
    private val evaluate: (String) -> Unit,
) {
    /**
     * Without a holder or web view, no visible event is pending and scripts go nowhere.
     */
    constructor(holder: RetainedWebViewHolder?) : this(
        returningToRetainedPage = holder?.webView != null,
        evaluate = { script -> holder?.webView?.evaluateJavascript(script, null) },
    )

    private var suspended = false
    /**
     * Null means the next resume sends no visible event.
     */
    private var pendingVisibleImpression: Boolean? = if (returningToRetainedPage) true else null
    // When set, the next return counts as a new impression even if the app was backgrounded.
    private var retainRequested = false

    fun onBackgroundChanged(backgrounded: Boolean) {
        if (!suspended) return
        // The flag is used once: it only affects this hide.
        suspended = false
        // Leaving without backgrounding gives true. Backgrounding gives false unless
        // retainForNextPage was called first.
        pendingVisibleImpression = !backgrounded || retainRequested
        retainRequested = false
        evaluate(HIDDEN_STATE_SCRIPT)
    }

    /** Makes the next hide count the following return as a new impression. */
    fun retainForNextPage() { retainRequested = true }

    /** Clears the flag set by [retainForNextPage]. */
    fun clearRetain() { retainRequested = false }

    fun resume() {
        if (!suspended) {
            suspended = true
            pendingVisibleImpression?.let {
                pendingVisibleImpression = null
                evaluate(visibleScript(it))
            }
        }
    }

    companion object {
        private val HIDDEN_STATE_SCRIPT: String = dispatchScript("{v:1,state:'hidden'}")

        /** Builds the page-dispatch JS from raw detail JSON. */
        private fun dispatchScript(detailJson: String): String =
            "window.dispatchEvent(new CustomEvent('hejapp:visibility',{detail:" + detailJson + "}));"

        /**
         * For true, the page receives detail {v:1,state:'visible',newImpression:true}.
         */
        fun visibleScript(newImpression: Boolean): String =
            dispatchScript("{v:1,state:'visible',newImpression:$newImpression}")
    }
}
