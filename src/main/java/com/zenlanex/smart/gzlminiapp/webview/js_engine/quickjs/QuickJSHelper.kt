/*
 * Implements the engine-neutral JSHelper operations on a QuickJSContext: creating, compiling for,
 * running and destroying the context, calling script functions, and reading, converting and
 * releasing JS values. Most methods accept a null runtime or value and return null or zero, or do
 * nothing, rather than throw. Maps passed in become JS objects through a JSON round trip.
 * initConsole wires a script-side console to the host log.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.quickjs.JSArray
import com.zenlanex.smart.gzlminiapp.quickjs.JSCallFunction
import com.zenlanex.smart.gzlminiapp.quickjs.JSFunction
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext

class QuickJSHelper: JSHelper<QuickJSContext, JSObject> {
    /**
     * Running is only a null check; there is no separate stopped state.
     */
    override fun isEngineRunning(runtime: QuickJSContext?): Boolean = null != runtime

    /**
     * Always false, so callers never treat a QuickJS value as already released.
     */
    override fun isReleased(value: JSObject?): Boolean = false

    override fun callFunction(runtime: QuickJSContext?,
                              jsObject: JSObject?, vararg args: Any?): Any? {
        if(null == runtime) {
            return null
        }
        // Only JSFunction values are callable. Any other value, including null, is logged and
        // yields null, and a call that throws is logged and yields null too.
        if(jsObject is JSFunction) {
            try {
                return jsObject.call(*args)
            } catch (e: Exception) {
                GZLLog.e("QuickJSHelper", "callFunction error:$jsObject(${args}) $e")
                return null
            }
        } else {
            GZLLog.e("QuickJSHelper", "$jsObject callback JSObject is null or not a function.")
            return null
        }
    }

    override fun compileJS2ByteArray(runtime: QuickJSContext?, js: String?, tagName: String?): ByteArray? {
        // Null or empty source returns null without touching the runtime.
        if(TextUtils.isEmpty(js)) {
            return null
        }
        return runtime?.compile(js, tagName)
    }

    override fun createJSRuntime(): QuickJSContext {
        return QuickJSContext.create(0)
    }

    override fun destroyJSRuntime(runtime: QuickJSContext?) {
        runtime?.destroyContext()
    }

    override fun executeByteArray(runtime: QuickJSContext?, compiledByteArray: ByteArray?) {
        runtime?.execute(compiledByteArray)
    }

    override fun executeVoidScript(runtime: QuickJSContext?, script: String?, tagName: String?) {
        runtime?.evaluate(script, tagName)
    }

    override fun getJSArraySize(jsArray: JSObject?): Int {
        if(null == jsArray || !isJSArray(jsArray)) {
            return 0
        }
        return (jsArray as JSArray).length()
    }

    override fun getObjectProperties(from: JSObject?): Array<String>? {
        // Arrays and functions report null rather than their keys. An object with no own
        // properties gives an empty array.
        if(null == from || from is JSArray || from is JSFunction) {
            return null
        }
        val proList = from.ownPropertyNames
        val count = proList.length()
        if(count < 1) {
            return Array(0) { "" }
        } else {
            val result = ArrayList<String>()
            for(index in 0 until count) {
                result.add(proList.get(index).toString())
            }
            return result.toTypedArray()
        }
    }

    override fun getValue(from: JSObject?, key: String): Any? {
        if(null == from) {
            return null
        }
        return from.getProperty(key)
    }

    override fun getWindowObject(runtime: QuickJSContext?): JSObject? {
        return runtime?.globalObject?.getJSObjectProperty("window")
    }

    override fun initConsole(runtime: QuickJSContext) {
        // The var declaration must run first so that the global object has a console property to
        // fetch and cast below.
        runtime.evaluate("var console = {};")
        val js = runtime.globalObject.getProperty("console") as JSObject
        // log and info both go to the info level. Every console function returns null to script.
        js.setProperty("log",
            JSCallFunction { os ->
                GZLLog.i("-----qjs.console------", getLogContent(os))
                null
            }
        )
        js.setProperty("debug",
            JSCallFunction { os ->
                GZLLog.d("-----qjs.console------", getLogContent(os))
                null
            }
        )
        js.setProperty("info",
            JSCallFunction { os ->
                GZLLog.i("-----qjs.console------", getLogContent(os))
                null
            }
        )
        js.setProperty("warn",
            JSCallFunction { os ->
                GZLLog.w("-----qjs.console------", getLogContent(os))
                null
            }
        )
        js.setProperty("error",
            JSCallFunction { os ->
                GZLLog.e("-----qjs.console------", getLogContent(os))
                null
            }
        )
    }

    override fun isJSArray(from: JSObject?): Boolean = from is JSArray

    override fun isJSFunction(v: JSObject?): Boolean = v is JSFunction

    override fun stringify(value: JSObject?): String? {
        return value?.stringify()
    }

    override fun toJSArray(runtime: QuickJSContext, array: Array<Any?>): JSObject? {
        val result = runtime.createNewJSArray()
        for (index in array.indices) {
            // Map elements become JS objects through toJSObject; anything else, including nested
            // lists, is stored as is. For [{a=1}, 2], index 0 gets a parsed object and index 1
            // gets 2.
            result.set(let {
                val current = array[index]
                if(current is Map<*, *>) {
                    toJSObject(runtime, current as Map<String, Any?>)
                } else {
                    current
                }
            }, index)
        }
        return result
    }

    override fun toJSObject(runtime: QuickJSContext, map: Map<String, Any?>): JSObject? {
        // The map is serialized to a JSON string with fastjson and parsed by the context into a
        // new JS object.
        return runtime.parseJSON(JSON.toJSONString(map))
    }

    override fun twin(jsObject: JSObject): JSObject {
        // Returns the same object after hold(), not a copy, so the caller shares it.
        jsObject.hold()
        return jsObject
    }

    /**
     * Despite its name, this overload reads a named property of the object.
     */
    override fun getFromArrayWithIndex(from: JSObject?, objectName: String): JSObject? {
        return from?.getJSObjectProperty(objectName)
    }

    override fun getFromArrayWithIndex(from: JSObject?, index: Int): Any? {
        if(null == from) {
            return null
        }
        if(from is JSArray) {
            return from.get(index)
        }
        // For non-arrays the index selects among own property names in the order the context
        // returns them. For {x:1, y:2}, index 1 reads y and gives 2, and an index past the end
        // gives null.
        val objectProList = from.ownPropertyNames
        if(index < objectProList.length()) {
            return from.getProperty(objectProList.get(index).toString())
        }
        return null
    }

    /**
     * Nested arrays are flattened recursively, and every item is followed by one space, so ["a",
     * [1, 2]] yields "a 1 2  ". Any exception yields an empty string.
     */
    private fun getLogContent(objects: Array<*>): String {
        return try {
            val sb = StringBuilder()
            for (arg in objects) {
                if (arg is Array<*>) {
                    val temp: String = getLogContent(arg)
                    sb.append(temp)
                    sb.append(" ")
                } else {
                    sb.append(arg)
                    sb.append(" ")
                }
            }
            sb.toString()
        } catch (e: Exception) {
            ""
        }
    }

    override fun releaseObject(jsObject: Any?) {
        // Only JSObject values are released. Other inputs are ignored, and release errors are
        // printed, not thrown.
        if(jsObject is JSObject) {
            try {
                jsObject.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
    }
}
