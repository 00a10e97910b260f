/*
 * Runs JavaScript through a single runtime held in `runtime`, handing all engine work to a
 * `JSHelper` that the subclass supplies. Scripts arrive from a path or an `IJSProvider`.
 * `createJSRuntime` must run first, and several methods check `isEngineRunning` and release the JS
 * handles they were given when it is false. Callbacks from `serviceInvoke` wait in
 * `mapInvokeCallback` until `viewHandlerCallback` fires them or `destroyJSRuntime` releases them.
 * The bridge Java API object is made on the first `getJavaApiInfo` call and released on destroy.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService
import java.io.File
import java.util.concurrent.ConcurrentHashMap

abstract class BaseJSEngine<T, V> : JSEngine<T, V> {

    /**
     * Lazy, so `getEngineType` from the subclass is first called when something logs.
     */
    val TAG by lazy { getEngineType().name }

    /**
     * Stays null until `getJavaApiInfo` runs; `getJSBridgeJavaApiImp` throws before then.
     */
    private var jsBridgeJavaApiImpl: BaseGZLJSBridgeJavaApiImpl<T, V>? = null

    /**
     * Null before `createJSRuntime` and after `destroyJSRuntime`; the calls that use `runtime!!`
     * throw in those states.
     */
    var runtime: T? = null

    /**
     * Built once by the subclass's `createJSHelper` on first access.
     */
    val jsHelper: JSHelper<T, V> by lazy {
        createJSHelper()
    }

    override fun getJSHelper(): JSHelper<T, V> = jsHelper

    abstract fun getJSObjectClass(): Class<*>

    /**
     * Wraps the cached text in a provider and passes no callback; a null or empty `cacheJS` makes
     * the other overload read the file at `jsPath` instead.
     */
    override fun executeJSPath(jsPath: String, cacheJS: String?): Boolean {
        return executeJSPath(jsPath,object:IJSProvider{
            override fun providerJS(): String? {
                return cacheJS
            }
        }, null)
    }

    /**
     * Tries in order: stored bytecode at "jsPath.quickjs", then source compiled to bytecode, then
     * source run as text. Each failed step adds a numbered line to `errInfo`, and `onError`
     * receives all of them only when nothing succeeded.
     */
    override fun executeJSPath(jsPath: String, jsProvider: IJSProvider?, executeCallback: IExecuteCallBack?): Boolean {
        var errInfo = StringBuilder()
        if (!isEngineRunning()) {
            errInfo.append("execute error --0, js Engine is not running")
            executeCallback?.onError(errInfo.toString())
            return false
        }
        var js: String? = null
        // The bytecode steps are skipped unless a subclass returns true here.
        if (supportByteArray()) {
            val jsBinPath = "$jsPath.quickjs"
            val jsBinFile = File(jsBinPath)
            if (jsBinFile.exists()) {
                try {
                    executeByteArray(GZLFileUtils.readFileToByteArray(jsBinFile))
                    executeCallback?.onSuccess()
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    errInfo.append("\n").append("execute error --1,$jsBinPath,$e")
                }
            }
            // Source comes from the provider first and from the file at `jsPath` only if that is
            // empty.
            js = jsProvider?.providerJS()
            if (TextUtils.isEmpty(js)) {
                js = GZLFileUtils.readFileToString(jsPath)
            }

            var byteArray: ByteArray? = null
            if (!TextUtils.isEmpty(js)) {
                try {
                    byteArray = compileJS2ByteArray(js!!, jsPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    errInfo.append("\n").append("execute error --2,$jsBinPath,$e")
                }
                if (byteArray != null) {
                    val finalByteArray = byteArray
                    // Saves the compiled bytes on a pool thread so a later call can take the
                    // ".quickjs" step; execution does not wait for the write.
                    ThreadPoolManager.execute { GZLFileUtils.byteToFile(finalByteArray, jsBinPath) }
                    try {
                        executeByteArray(byteArray)
                        executeCallback?.onSuccess()
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        errInfo.append("\n").append("execute error --3,$jsBinPath,$e")
                    }
                }
            }
        }


        // After a failed bytecode attempt `js` is already loaded and these reads are skipped.
        if (TextUtils.isEmpty(js)) {
            js = jsProvider?.providerJS()
        }

        if (TextUtils.isEmpty(js)) {
            js = GZLFileUtils.readFileToString(jsPath)
        }

        if (!TextUtils.isEmpty(js)) {
            try {
                executeVoidScript(js!!, jsPath)
                executeCallback?.onSuccess()
                return true
            } catch (e: Exception) {
                GZLLog.e("launch step", "executeVoidScriptSync(script) running fail: $e")
                errInfo.append("\n").append("execute error --4,$e")
            }
        } else {
            errInfo.append("\n").append("cacheJSContent is empty")
        }

        executeCallback?.onError(errInfo.toString())
        return false
    }

    /**
     * Returns false if the runtime stopped, which always releases the object, or if the object is
     * not a function, which releases it only when `ifErrorClose` is true.
     */
    private fun isRunningFunction(engineObject: V, ifErrorClose: Boolean?): Boolean {
        if (!jsHelper.isEngineRunning(runtime)) {
            jsHelper.releaseObject(engineObject)
            return false
        }
        if (!jsHelper.isJSFunction(engineObject)) {
            if (ifErrorClose == true) {
                jsHelper.releaseObject(engineObject)
            }
            return false
        }
        return true
    }

    /**
     * Reads the member named `callbackMethodName` (a null name becomes "") from `callback` and
     * calls it with `data`. The `finally` block releases both handles, so each callback can be
     * used once.
     */
    override fun apiResultCallback(callback: V?, callbackMethodName: String?, data: String?) {
        if (!jsHelper.isEngineRunning(runtime)) {
            jsHelper.releaseObject(callback)
            return
        }
        if (jsHelper.isReleased(callback)) {
            return
        }
        var jsFunction: V? = null
        try {
            jsFunction = jsHelper.getFromArrayWithIndex(callback, callbackMethodName ?: "")
            jsHelper.callFunction(runtime!!, jsFunction!!, data)
        } catch (e: Exception) {
            GZLLog.e("apiResultCallback", e.toString())
            e.printStackTrace()
        } finally {
            jsHelper.releaseObject(jsFunction)
            jsHelper.releaseObject(callback)
        }
    }


    override fun compileJS2ByteArray(js: String?, fileName: String?): ByteArray? {
        return jsHelper.compileJS2ByteArray(runtime, js, fileName)
    }

    /**
     * The console is set up only when the helper returned a runtime.
     */
    override fun createJSRuntime() {
        GZLLog.i(TAG, "createJSRuntime")
        runtime = jsHelper.createJSRuntime()
        runtime?.also {
            jsHelper.initConsole(it)
        }
    }

    /**
     * The bridge impl and stored callbacks are released before the runtime is destroyed, so no
     * held handle outlives it.
     */
    override fun destroyJSRuntime() {
        GZLLog.i(TAG, "destroyJSRuntime")
        jsBridgeJavaApiImpl?.release()
        for (iterator in mapInvokeCallback) {
            jsHelper.releaseObject(iterator.value)
        }
        mapInvokeCallback.clear()
        if (jsHelper.isEngineRunning(runtime)) {
            jsHelper.destroyJSRuntime(runtime)
        }
        runtime = null
    }

    override fun executeByteArray(byteArray: ByteArray?) {
        jsHelper.executeByteArray(runtime, byteArray)
    }

    override fun executeVoidScript(script: String?, tagName: String?) {
        jsHelper.executeVoidScript(runtime, script, tagName)
    }

    override fun getJSBridgeJavaApiImp(): BaseGZLJSBridgeJavaApiImpl<T, V> {
        return jsBridgeJavaApiImpl!!
    }

    override fun getJavaApiInfo(miniApp: MiniApp): RegisterJavaInfo? {
        if (jsBridgeJavaApiImpl == null) {
            jsBridgeJavaApiImpl = createJSBridgeJavaApiImpl(miniApp, jsHelper)
        }
        return gzlJSBridgeService.getJavaApiInfo(jsBridgeJavaApiImpl)
    }

    override fun isEngineRunning(): Boolean {
        return jsHelper.isEngineRunning(runtime)
    }

    override fun runtime(): T? {
        return runtime
    }

    /**
     * Gets a handler by calling `window.__gzlServiceHandlerBack__(pageId, callbackId)`, then calls
     * `window.gzlJSBridge.serviceHandler(args, handler)`. Every handle obtained along the way
     * except `global` is released in `finally`, even on failure.
     */
    override fun serviceHandler(pageId: String?, callbackId: Int?, args: String?) {
        if (jsHelper.isEngineRunning(runtime)) {
            var handlerBack: V? = null
            var serviceHandlerFun: V? = null
            var gzlJSBridge: V? = null
            var window: V? = null
            var serviceHandlerBack: V? = null
            try {
                val global = jsHelper.getWindowObject(runtime)
                window = jsHelper.getFromArrayWithIndex(global, "window")
                serviceHandlerBack = jsHelper.getFromArrayWithIndex(window!!, "__gzlServiceHandlerBack__")
                handlerBack = jsHelper.callFunction(runtime!!, serviceHandlerBack!!, pageId, callbackId) as V?
                gzlJSBridge = jsHelper.getFromArrayWithIndex(window, "gzlJSBridge")
                serviceHandlerFun = jsHelper.getFromArrayWithIndex(gzlJSBridge!!, "serviceHandler")
                jsHelper.callFunction(runtime!!, serviceHandlerFun!!, args, handlerBack)
            } catch (e: Exception) {
                GZLLog.e("serviceHandler", e.toString())
                e.printStackTrace()
            } finally {
                jsHelper.releaseObject(handlerBack)
                jsHelper.releaseObject(serviceHandlerFun)
                jsHelper.releaseObject(gzlJSBridge)
                jsHelper.releaseObject(serviceHandlerBack)
                jsHelper.releaseObject(window)
            }
        }
    }


    /**
     * Releases whatever was stored at `iInvokeIndex`, then stores `twin(callback)` under that
     * index. A null callback, or one whose `toString` is "undefined", is not stored.
     */
    override fun serviceInvoke(webViewId: String, args: String, callback: V?, iInvokeIndex: Int) {
        val previousCallback = mapInvokeCallback[iInvokeIndex]
        jsHelper.releaseObject(previousCallback)
        if (callback != null) {
            if ("undefined" != (callback).toString()) {
                val tempCallback = jsHelper.twin(callback)
                mapInvokeCallback[iInvokeIndex] = tempCallback
            }
        }
    }

    /**
     * The base engine runs source text only.
     */
    override fun supportByteArray(): Boolean {
        return false
    }

    /**
     * Takes the callback stored for `callbackId` and, on `jsWorker`, calls it with `result` once
     * and releases it. The map entry is removed on the calling thread straight away, so a repeated
     * id finds nothing. Without a worker or a stored callback, nothing is called.
     */
    override fun viewHandlerCallback(jsWorker: JSWorkerThread?, callbackId: Int, result: String) {
        val callback = mapInvokeCallback[callbackId]
        if (callback != null && jsWorker != null) {
            jsWorker.execute {
                var r = result
                if (isRunningFunction(callback, true)) {
                    // For example, a `result` of "undefined" reaches JS as "{}".
                    if ("undefined" == r) {
                        r = "{}"
                    }
                    if (!jsHelper.isReleased(callback)) {
                        jsHelper.callFunction(runtime!!, callback, r)
                        jsHelper.releaseObject(callback)
                    }
                }
            }
        } else {
            jsHelper.releaseObject(callback)
        }
        mapInvokeCallback.remove(callbackId)
    }

    /**
     * Keyed by invoke index; holds at most one callback per index.
     */
    private val mapInvokeCallback: ConcurrentHashMap<Int, V> = ConcurrentHashMap<Int, V>()

    /**
     * Lazy because `getJSObjectClass` is abstract and only ready once the subclass exists.
     */
    private val gzlJSBridgeService: GZLJSBridgeService by lazy {
        GZLJSBridgeService(getJSObjectClass())
    }

    override fun getJSBridgeService(): GZLJSBridgeService = gzlJSBridgeService


}
