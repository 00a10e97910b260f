package com.calverex.smart.plugin.tunidlwebviewmanager.view

import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON

/**
 * The page's "gzlJSBridge": a message the embedded page posts reaches the mini program as the
 * view's "message" event.
 */
class DFWebViewJsBridge(private val webView: DiffLayerWebView) {

    @JavascriptInterface
    fun postMessage(data: String?) {
        val parsed: Any? = try { JSON.parse(data) } catch (e: Exception) { data }
        webView.sendEvent(DiffLayerWebView.EVENT_BIND_MESSAGE, mapOf("data" to (parsed ?: "")))
    }
}
