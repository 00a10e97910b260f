/*
 * Implements the JS helper contract without a running engine: JS values are fastjson JSONObject
 * and JSONArray trees, and JS functions are strings of the form "function_id_<n>". Calling such a
 * function sends its numeric id and the JSON-serialized arguments to
 * JsonRPC2.triggerCallbackForRNApi. The runtime is a fresh Any with no state, and the lifecycle
 * and script methods either do nothing or defer to the interface defaults.
 */
package com.zenlanex.smart.gzlminiapp.ide.engine

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

class IDEJSHelper : JSHelper<Any, Any> {
    override fun callFunction(runtime: Any?, jsObject: Any?, vararg args: Any?): Any? {
        // JS functions arrive as "function_id_<n>" strings; -1 when no id can be parsed
        val id =
            if (jsObject is String && jsObject.contains("function_id_")) jsObject.replace("function_id_", "")
                .toIntOrNull() ?: -1 else -1
        // The vararg array serializes as one JSON array, so callFunction(rt, "function_id_7", 1,
        // "a") sends id 7 with [1,"a"].
        JsonRPC2.triggerCallbackForRNApi(id, JSON.toJSONString(args))
        // No result comes back from the callback, so callers always receive Unit.
        return Unit
    }

    override fun compileJS2ByteArray(runtime: Any?, script: String?, tagName: String?): ByteArray? {
        return super.compileJS2ByteArray(runtime, script, tagName)
    }

    override fun createJSRuntime(): Any {
        return Any()
    }

    override fun destroyJSRuntime(runtime: Any?) {
    }

    override fun executeByteArray(runtime: Any?, script: ByteArray?) {
        super.executeByteArray(runtime, script)
    }

    override fun executeVoidScript(runtime: Any?, script: String?, tagName: String?) {
    }

    /**
     * This overload looks up a key in a JSONObject; any other input yields null.
     */
    override fun getFromArrayWithIndex(from: Any?, objectName: String): Any? {
        return if (from is JSONObject) {
            from[objectName]
        } else null
    }

    override fun getFromArrayWithIndex(from: Any?, index: Int): Any? {
        return if (from is JSONArray) {
            // An index outside the array throws rather than returning null.
            from[index]
        } else null
    }

    override fun getJSArraySize(jsArray: Any?): Int {
        return if (jsArray is JSONArray) {
            jsArray.size
        } else 0
    }

    override fun getObjectProperties(from: Any?): Array<String>? {
        return if (from is JSONObject) {
            from.innerMap?.keys?.toTypedArray()
        } else null
    }

    override fun getValue(from: Any?, key: String): Any? {
        return if (from is JSONObject) from[key] else null
    }

    override fun getWindowObject(runtime: Any?): Any? {
        return null
    }

    override fun initConsole(runtime: Any) {
        super.initConsole(runtime)
    }

    override fun isEngineRunning(runtime: Any?): Boolean {
        return true
    }

    override fun isJSArray(from: Any?): Boolean {
        return from is JSONArray
    }

    override fun isJSFunction(v: Any?): Boolean {
        // Only the prefix is checked, so "function_id_x" counts as a function here, although
        // callFunction would send id -1 for it.
        return v is String && v.startsWith("function_id_")
    }

    override fun isReleased(value: Any?): Boolean {
        return false
    }

    override fun releaseObject(jsObject: Any?) {
    }

    override fun stringify(value: Any?): String? {
        return try {
            JSON.toJSONString(value)
        } catch (e: Exception) {
            e.printStackTrace()
            // A serialization failure prints its stack trace and yields null.
            null
        }
    }

    override fun toJSArray(runtime: Any, array: Array<Any?>): Any? {
        // Round-tripping through JSON text turns Kotlin arrays and maps into fastjson containers,
        // which the accessors above recognize.
        return JSON.parseArray(JSON.toJSONString(array))
    }

    override fun toJSObject(runtime: Any, map: Map<String, Any?>): Any? {
        return JSON.parseObject(JSON.toJSONString(map))
    }

    override fun twin(jsObject: Any): Any {
        // Returns the same reference.
        return jsObject;
    }


}
