/*
 * Implements JS module interfaces through a reflection proxy, so calls on those interfaces are
 * forwarded to the RN event emitter. The emitter, helper and runtime come from the RNBridgeCore
 * passed in. Each call is queued on the mini app's JS worker thread and returns at once. On that
 * thread the call's arguments are converted, and the first one becomes the event name.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.proxy

import com.facebook.react.bridge.JavaScriptModule
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeCore
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeUtils
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNEventEmitter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * 通过java的反射机制，把JS模块接口上的emit调用在JS工作线程中转发给RN事件发射器
 */
class JavaScriptModuleInvocationHandler<T : JavaScriptModule, R, V>
    (private val rnBridgeCore: RNBridgeCore<R, V>, private val moduleInterface: Class<T>)
    : InvocationHandler {

    private var mName: String? = null

    private var mModuleInterface: Class<out JavaScriptModule>? = null

    private val miniApp: MiniApp = rnBridgeCore.getMiniApp()
    private val jsHelper: JSHelper<R, V> = rnBridgeCore.jsHelper
    private val rnEventEmitter: RNEventEmitter<R, V> = rnBridgeCore.rnEventEmitter


    private fun getJSModuleName(): String? {
        // The name is cached after the first lookup: everything up to and including the last '$'
        // is dropped, so "A$B" yields "B".
        if (mName == null && mModuleInterface != null) {
            mName = mModuleInterface!!.simpleName
            val lastDollar = mName!!.lastIndexOf('$')
            if (lastDollar != -1) {
                mName = mName!!.substring(lastDollar + 1)
            }
        }
        return mName
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        // The work runs asynchronously, so the caller always gets null back and never sees an emit
        // result or an error.
        miniApp.jsWorkerThread.execute {
            val list: ArrayList<Any?> = RNBridgeUtils.argsToArrayList(args?.let { arrayOf<Any?>(*it) }, rnBridgeCore.getRuntime(), jsHelper)
            if (list.isNotEmpty()) {
                // The first converted argument is the event name and the rest are the payload, so
                // emit("change", x) sends "change" with [x]; calls with no arguments do nothing.
                val action = list.removeAt(0).toString()
                // Only methods named "emit" are forwarded; any other proxied method is converted
                // and then dropped.
                if ("emit".equals(method?.name)) {
                    rnEventEmitter.emit(null, action, *list.toTypedArray())
                }
            }
        }
        return null
    }

}
