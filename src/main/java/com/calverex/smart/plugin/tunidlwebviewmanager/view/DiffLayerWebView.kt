/*
 * Hosts a web page inside a native layer view for the host app. createView inflates a layout
 * holding a frame and a progress bar, builds the web view with its clients and a JavaScript
 * interface, and loads the src parameter; change loads a new src and updates the progress bar when
 * the host changes properties. reload and postMessage are the annotated methods the host can
 * invoke, and postMessage passes its params as JSON into the page's receive handler. The clients
 * and the bridge are given this module, while setProgress, sendEvent and sendError report progress
 * and events back through onEvent. The views exist only after createView, so later methods reach
 * them through null-safe calls, and onDestroy posts the teardown to the main looper.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.annotation.Keep

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.anno.difflayer.DLCMethod
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerViewModule
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.jsbridge.view.ThingWebview
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.onEvent
import com.calverex.smart.plugin.tunidlwebviewmanager.R
import com.calverex.smart.plugin.tunidlwebviewmanager.client.DFChromeClient
import com.calverex.smart.plugin.tunidlwebviewmanager.client.DFWebViewClient
import com.calverex.smart.utils.ApplicationUtil

@Keep
open class DiffLayerWebView(val thingUniContext: TUNIContext) : BaseDiffLayerViewModule(thingUniContext) {

    companion object {
        /**
         * Event
         */
        const val EVENT_ONCHANGE = "onChange"
        /**
         * These are event names for onEvent, and only the error event is sent by this class
         * itself, through sendError.
         */
        const val EVENT_BIND_LOAD = "load"
        const val EVENT_BIND_MESSAGE = "message"
        const val EVENT_BIND_ERROR = "error"


        /**
         * 加载类型
         */
        const val DF_WEB_VIEW = 4

    }

    private val TAG = "DiffLayerWebView"

    /**
     * This is set in createWebView and cleared in onDestroy. It is null before creation and after
     * teardown, so these methods skip their work in those states.
     */
    private var webView: ThingWebview? = null

    private var progressBar: ProgressBar? = null

    private var mainView: View? = null

    /**
     * This handler is bound to the main looper, so onDestroy runs destroy on the UI thread
     * whatever thread calls it.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun createWebView(context: Context, src:String?, showProgressBar: Boolean): View? {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, and the caller attaches the returned view.
        mainView = inflater.inflate(R.layout.mini_df_webview_main_layout, null)
        val mWebViewLayout = mainView?.findViewById<FrameLayout>(R.id.mini_df_webview_layout_main)
        progressBar = mainView?.findViewById(R.id.mini_df_progress_bar)
        progressBar?.visibility = if (showProgressBar) View.VISIBLE else View.GONE

        webView = ThingWebview(context)
        // The user agent is the existing string plus a marker, the appId integer resource and the
        // app version name, joined by spaces. If resources is null, the appId part is empty, which
        // leaves two spaces in a row.
        val ua = webView?.settings?.userAgentString + " ThingSmart miniProgram " + (context.resources?.getInteger(R.integer.appId)?.toString() ?: "") + " " + ApplicationUtil.getAppVersionName()
        webView?.settings?.userAgentString = ua

        // Index 0 places the web view below any children the frame already has.
        mWebViewLayout?.addView(webView,0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))

        //webview settings
        val client = DFWebViewClient(this)
        // The clients and the bridge are attached before any loadUrl, so the first load already
        // goes through them.
        webView!!.webViewClient = client
        webView!!.webChromeClient = DFChromeClient(this, client)
        webView!!.settings.javaScriptEnabled = true
        // This name must match the one postMessage calls as window.gzlJSBridge.
        webView!!.addJavascriptInterface(DFWebViewJsBridge(this), "gzlJSBridge")

        // With a null src the view is created empty, and change can load a page later.
        if (src != null) {
            val srcUrl = Uri.parse(src)
            if ("webview" == srcUrl.scheme
            ) {
                webView?.loadUrl(
                    "https://local.example/__webview__/" + srcUrl.host + srcUrl.path,
                    getHeader(srcUrl)
                )
            } else {
                webView?.loadUrl(src, getHeader(srcUrl))
            }
        }

        return mainView
    }

    private fun getHeader(src:Uri) :Map<String, String> {
        val headerMap = LinkedHashMap<String, String>()
        headerMap["Referer"] = src.scheme + "://" + src.host
        return headerMap
    }

    @DLCMethod
    fun reload(params: Map<String, String>) {
        webView?.reload()
    }

    @DLCMethod
    fun postMessage(params: Map<String, String>) {
        // The params become a JSON object literal used as the argument. For example, {a=1} gives
        // receiveMessageHandler({"a":"1"}).
        val script = "javascript:window.gzlJSBridge.receiveMessageHandler(${JSON.toJSONString(params)})"
        GZLLog.i(TAG,"invoke postMessage: $script")
        if (webView != null) {
            webView?.evaluateJavascript(script)
        } else {
            GZLLog.w(TAG,"postMessage failed : webview is null")
        }

    }

    fun evaluateJavascript(jsString: String) {
        webView?.evaluateJavascript(jsString)
    }

    /**
     * The bar is hidden once progress reaches 100 or more, but a later change call can show it
     * again.
     */
    open fun setProgress(progress: Int) {
        progressBar?.progress = progress
        // hidden the progressBar after loading
        if (progress >= 100) {
            progressBar?.visibility = View.GONE
        }
    }

    override fun change(nativeApiData: Map<String, Any?>?) {
        super.change(nativeApiData)
        // Null data ends the call after the base change, so neither the page nor the progress bar
        // is touched.
        if (nativeApiData == null) {
            return
        }
        val params = getParamsFormNativeApiData(nativeApiData)
        GZLLog.i(TAG, "change ---load data: $params")
        val src = params["src"] as String?
        if (src != null) {
            try {
                val srcUrl = Uri.parse(src)
                if ("webview" == srcUrl.scheme
                ) {
                    webView?.loadUrl(
                        "https://local.example/__webview__/" + srcUrl.host + srcUrl.path, getHeader(
                            srcUrl
                        )
                    )
                } else {
                    webView?.loadUrl(src, getHeader(srcUrl))
                }
            }catch (exception:Exception) {
                GZLLog.e(TAG,"change loadUrl error = $exception")
            }
        } else {
            GZLLog.e(TAG,"change loadUrl error with url is empty")
        }
        // A missing or non-Boolean value, such as the string "false", counts as true and shows the
        // bar.
        val progressBar = params["progressBar"] as? Boolean ?: true
        this.progressBar?.visibility = if (progressBar) View.VISIBLE else View.GONE
    }

    override fun createView(nativeApiData: Map<String, *>?): View? {
        val params = getParamsFormNativeApiData(nativeApiData)
        GZLLog.i(TAG, "---load data: $params")
        val url = params["src"] as String?
        GZLLog.i(TAG, "---load url: $url")
        // The same default applies here as in change, so the bar shows unless the value is a
        // Boolean false.
        val progressBar = params["progressBar"] as? Boolean ?: true
        return createWebView(thingUniContext.context, url,progressBar)
    }

    override fun getNativeType(): Int {
        return DF_WEB_VIEW
    }

    override fun getView(): View? {
        return mainView
    }

    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?,
    ) {
        super.invoke(invokeParams, success, fail)
    }

    override fun onDestroy() {
        super.onDestroy()
        GZLLog.i(TAG, "--onDestroy--")
        // The web view stays usable until the posted block runs after the current main-thread
        // message.
        handler?.post {
            webView?.destroy()
            webView = null
        }
    }

    fun sendEvent(eventName : String, params: Map<String, Any>) {
        onEvent(thingUniContext, eventName, params)
    }

    open fun sendError(url: String?, failingUrl: String?, errMsg: String?, errorCode: String? = null, ) {
        val errorData = HashMap<String?, String?>(8).apply {
            put("url",url)
            put("fullUrl",failingUrl)
            put("errMsg",errMsg)
            put("errCode",errorCode)
        }
        // The cast changes only the static type, so the null values above stay in the map that is
        // sent.
        onEvent(thingUniContext, EVENT_BIND_ERROR, errorData as Map<String, Any>)
    }

}
