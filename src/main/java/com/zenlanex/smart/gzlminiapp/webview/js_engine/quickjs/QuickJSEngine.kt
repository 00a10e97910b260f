/*
 * Plugs QuickJS into the shared engine base by naming the engine type, the JSObject value class,
 * the QuickJSHelper and the bridge API class. Its own logic exposes host objects to script.
 * registerJavaMethod builds one JS object per RegisterJavaInfo, with properties that forward calls
 * by reflection, and installs it as a global.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine

class QuickJSEngine: BaseJSEngine<QuickJSContext, JSObject>() {
    override fun getEngineType(): JSEngineType {
        return JSEngineType.QuickJS
    }

    override fun getJSObjectClass(): Class<JSObject> {
        return JSObject::class.java
    }

    override fun createJSHelper(): QuickJSHelper {
        return QuickJSHelper()
    }

    @Throws(ClassNotFoundException::class)
    override fun createJSBridgeJavaApiImpl(miniApp: MiniApp,
        jsHelper: JSHelper<QuickJSContext, JSObject>): GZLQJSJSBridgeJavaApi {
        return GZLQJSJSBridgeJavaApi(miniApp, jsHelper)
    }

    override fun registerJavaMethod(javaInfo: RegisterJavaInfo) {
        // Registration needs a live context. With QuickJSHelper, "running" only means the runtime
        // is non-null.
        if (null == runtime || !jsHelper.isEngineRunning(runtime)) {
            GZLLog.e(TAG, "registerJavaMethod== return ")
            return
        }
        val localRuntime = runtime!!
        // An info with no methods installs nothing, so no empty global object is created.
        if (javaInfo.methods == null || javaInfo.methods.size <= 0) {
            GZLLog.e(TAG, "registerJavaMethod== return ")
            return
        }
        val quickJSContext = localRuntime as QuickJSContext
        val globalObject = quickJSContext.globalObject
        val javaEventObject = quickJSContext.createNewJSObject()
        for (info in javaInfo.methods!!) {
            val methodName = info.javaMethodName
            val methodObject = javaInfo.javaObject
            // Each property is a MyJSCallFunction bound to the same host object and one method
            // name. Script calling obj.foo(1) therefore reaches foo on the host object by
            // reflection.
            javaEventObject.setProperty(methodName, MyJSCallFunction(methodObject, methodName))
        }
        globalObject.setProperty(javaInfo.javaObjectName, javaEventObject)
    }

    override fun supportByteArray(): Boolean {
        return true
    }
}
