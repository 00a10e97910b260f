/*
 * Connects a V8 runtime to the shared BaseJSEngine by supplying its helper, object class, engine
 * type and bridge implementation. A MemoryManager is kept for as long as the runtime lives. Its
 * lifetime sits inside the runtime's: it is made just after the base creates the runtime and
 * released just before the base destroys it. Registering Java methods puts one V8 object on the
 * runtime's global scope under the given name, binds each listed method to it, and then closes the
 * local handle.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import com.cyrifen.smart.v8.utils.MemoryManager

class WrapperV8Engine : BaseJSEngine<V8, V8Object>() {

    private var memoryManager: MemoryManager? = null

    override fun createJSHelper(): WrapperV8Helper {
        return WrapperV8Helper()
    }

    override fun getJSObjectClass(): Class<V8Object> {
        return V8Object::class.java
    }

    override fun createJSRuntime() {
        super.createJSRuntime()
        // Made after the base call so that it wraps the runtime which that call has just set up.
        memoryManager = MemoryManager(runtime)
    }

    override fun destroyJSRuntime() {
        // Released before the base call destroys the runtime, the reverse of the order used in
        // creation; the field is cleared so a second destroy does nothing here.
        memoryManager?.release()
        memoryManager = null
        super.destroyJSRuntime()
    }

    override fun getEngineType(): JSEngineType {
        return JSEngineType.WrapperV8
    }

    @Throws(ClassNotFoundException::class)
    override fun createJSBridgeJavaApiImpl(miniApp: MiniApp, jsHelper: JSHelper<V8, V8Object>): GZLWrapperV8JSBridgeJavaApi {
        return GZLWrapperV8JSBridgeJavaApi(miniApp, jsHelper)
    }

    override fun registerJavaMethod(javaInfo: RegisterJavaInfo) {
        GZLLog.i(TAG, "registerJavaMethod")
        // When no runtime is running, the registration is dropped without any error.
        if (jsHelper.isEngineRunning(runtime)) {
            val methods = javaInfo.methods
            // A null or empty method list adds nothing, not even an empty global object.
            if (methods != null && methods.size > 0) {
                val v8Object = V8Object(runtime)
                runtime!!.add(javaInfo.javaObjectName, v8Object)
                javaInfo.methods.forEach {
                    v8Object.registerJavaMethod(
                        javaInfo.javaObject,
                        it.javaMethodName,
                        it.jsFunctionName,
                        it.parameterTypes
                    )
                }
                // Only the Java-side handle is closed; the object stays reachable from scripts
                // through the global name added above.
                v8Object.close()
            }
        }
    }

}
