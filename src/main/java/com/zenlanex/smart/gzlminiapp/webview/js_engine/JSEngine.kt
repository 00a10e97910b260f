/*
 * Sets the contract for a JavaScript engine: runtime lifecycle, running scripts from text, paths
 * or bytecode, native calls into JS handlers and callbacks, and Java API bridge registration.
 * `BaseJSEngine` implements most of it over a `JSHelper`, leaving engine type, helper and bridge
 * creation, and method registration to subclasses.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService

/**
 * R 为存储 jsRuntime 的类型
 * V 为 js方法引用的类型
 */
interface JSEngine<R, V> {
    fun registerJavaMethod(javaInfo: RegisterJavaInfo)

    fun createJSRuntime()

    fun getEngineType(): JSEngineType

    fun destroyJSRuntime()

    /**
     * `cacheJSContent` is used before the file at `jsPath` is read.
     */
    fun executeJSPath(jsPath: String, cacheJSContent: String?): Boolean

    /**
     * Returns true on success; `executeCallback` receives the same outcome.
     */
    fun executeJSPath(jsPath: String, jsProvider: IJSProvider?, executeCallback: IExecuteCallBack?): Boolean

    fun apiResultCallback(callback: V?, callbackMethodName: String?, data: String?)

    fun executeVoidScript(script: String?, fileName: String?)

    fun compileJS2ByteArray(js: String?, fileName: String?): ByteArray?

    fun executeByteArray(byteArray: ByteArray?)

    fun isEngineRunning(): Boolean

    //获取 JS 运行时
    fun runtime(): R?

    fun getJSBridgeService(): GZLJSBridgeService

    fun serviceHandler(pageId: String?, callbackId: Int?, args: String?)

    /**
     * `iInvokeIndex` is the key that `callbackId` in `viewHandlerCallback` later matches.
     */
    fun serviceInvoke(webViewId: String, args: String, callback: V?, iInvokeIndex: Int)

    fun viewHandlerCallback(jsWorker: JSWorkerThread?, callbackId: Int, result: String)

    fun supportByteArray(): Boolean

    fun createJSHelper(): JSHelper<R, V>

    fun getJSHelper(): JSHelper<R, V>

    /**
     * Implementations may throw `ClassNotFoundException` when the bridge class cannot be loaded.
     */
    @Throws(ClassNotFoundException::class)
    fun createJSBridgeJavaApiImpl(miniApp: MiniApp, jsHelper: JSHelper<R, V>): BaseGZLJSBridgeJavaApiImpl<R, V>

    fun getJSBridgeJavaApiImp(): BaseGZLJSBridgeJavaApiImpl<R, V>

    fun getJavaApiInfo(miniApp: MiniApp): RegisterJavaInfo?
}
