/*
 * Lets popup routing report an external launch through the WebView's HejhomeWebViewClient
 * callback, and does nothing for other clients.
 */
@file:JvmName("HejhomeWebChromeClientKt")

package com.aldano.core.base.webview

import android.webkit.WebView

internal fun WebView.notifyLaunchedExternal() = invokeCloseCallback()

private fun WebView.invokeCloseCallback() {
    (webViewClient as? HejhomeWebViewClient)?.onLaunchedExternal?.invoke()
}
