/*
 * Puts the engine-neutral JSHelper calls onto the V8 API. It covers runtime creation and teardown,
 * script execution, type checks, conversion of Kotlin arrays and maps, property and index reads,
 * function calls and JSON stringification. Most methods treat a null or released argument as
 * "nothing" and return null, false or 0 rather than throwing. Temporary V8Array handles made for
 * calls are closed in finally blocks so they are freed even when the script throws.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Array
import com.cyrifen.smart.v8.V8Function
import com.cyrifen.smart.v8.V8Object
import com.cyrifen.smart.v8.utils.V8ObjectUtils

class WrapperV8Helper : JSHelper<V8, V8Object> {
    override fun createJSRuntime(): V8 {
        return V8.createV8Runtime()
    }

    override fun destroyJSRuntime(runtime: V8?) {
        try {
            // An IllegalStateException from close is logged as a warning and is not passed to the
            // caller.
            runtime?.close()
        } catch (e: IllegalStateException) {
            GZLLog.w("WrapperV8Helper", "==GZL==$e")
        }
    }

    override fun executeVoidScript(runtime: V8?, jsScript: String?, scriptName: String?) {
        // The script is run with line offset 0, and a null runtime skips it without a message.
        runtime?.executeVoidScript(jsScript, scriptName, 0)
    }

    override fun isJSArray(from: V8Object?) = from is V8Array

    override fun isJSFunction(v: V8Object?) = v is V8Function

    override fun toJSArray(runtime: V8, array: Array<Any?>): V8Object? = V8ObjectUtils.toV8Array(runtime, array.toList())

    override fun toJSObject(runtime: V8, map: Map<String, Any?>): V8Object? = V8ObjectUtils.toV8Object(runtime, map)

    override fun twin(jsObject: V8Object): V8Object = jsObject.twin()

    override fun getValue(from: V8Object?, key: String): Any? {
        return from?.get(key)
    }

    override fun getWindowObject(runtime: V8?) = runtime?.getObject("window")

    /**
     * Returns null when the runtime is null, when the target is not a live function, or when the
     * call throws; otherwise it returns the call's result.
     */
    override fun callFunction(runtime: V8?, jsObject: V8Object?, vararg args: Any?): Any? {
        runtime ?: return null
        if (jsObject is V8Function && !jsObject.isReleased) {
            val arr = V8Array(runtime)
            for (param in args) {
                // Released objects are left out instead of pushed, so later arguments move left:
                // args (a, releasedB, c) reach the script as (a, c).
                if (param is V8Object) {
                    if (!param.isReleased)
                        arr.push(param)
                } else {
                    arr.push(param)
                }
            }
            return try {
                // The function is called with a null receiver.
                jsObject.call(null, arr)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                // Only the argument array is closed; the objects pushed into it keep their own
                // handles.
                arr.close()
            }
        } else {
            GZLLog.e(
                "V8EngineBridge",
                "setInterval callback object is null or not a function." + jsObject
            )
        }
        return null
    }

    /**
     * This overload reads a named property; a null or released source gives null.
     */
    override fun getFromArrayWithIndex(from: V8Object?, objectName: String): V8Object? {
        if (isReleased(from)) return null
        return from?.getObject(objectName)
    }

    /**
     * Arrays are read by index. Other objects are read by position in their key list: with keys
     * [a, b], index 1 returns the value stored under b.
     */
    override fun getFromArrayWithIndex(from: V8Object?, index: Int): Any? {
        from ?: return null
        if (from is V8Array) {
            return from.get(index)
        }
        val keys = from.keys
        val key = keys.getOrNull(index)
        if (from.contains(key)) {
            return from.get(key)
        }
        return null
    }

    override fun getJSArraySize(jsArray: V8Object?): Int {
        // Anything that is not an array counts as size 0.
        if (jsArray == null || !isJSArray(jsArray)) return 0
        return (jsArray as V8Array).length()
    }

    override fun getObjectProperties(from: V8Object?): Array<String>? {
        // Arrays and functions give null here instead of their keys.
        return if (from == null || from is V8Array || from is V8Function) null else from.keys
    }

    override fun isEngineRunning(runtime: V8?): Boolean {
        return runtime != null && !runtime.isReleased
    }

    override fun isReleased(value: V8Object?): Boolean {
        return value == null || value.isReleased
    }

    override fun releaseObject(jsObject: Any?) {
        if (jsObject is V8Object && !jsObject.isReleased) {
            jsObject.close()
        }
    }

    override fun stringify(value: V8Object?): String? {
        if (value != null) {
            // Stringifies through the runtime's global JSON.stringify, and both temporary handles
            // are closed in finally even when the call throws.
            val jsonHelper = value.runtime.getObject("JSON")
            val arr = V8Array(value.runtime)
            try {
                arr.push(value)
                return jsonHelper.executeStringFunction("stringify", arr)
            } finally {
                arr.close()
                jsonHelper.close()
            }
        }
        return null
    }
}
