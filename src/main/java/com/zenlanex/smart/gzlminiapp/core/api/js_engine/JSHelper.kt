package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/**
 * Engine-neutral access to a JS runtime R and its values V.
 */
interface JSHelper<R, V> {
    fun createJSRuntime(): R

    fun destroyJSRuntime(runtime: R?)

    fun isEngineRunning(runtime: R?): Boolean

    /**
     * Installs console on the runtime; engines that bring their own keep the default no-op.
     */
    fun initConsole(runtime: R) {
    }

    fun executeVoidScript(runtime: R?, script: String?, tagName: String?)

    /**
     * Engines without byte code return null and scripts run from source.
     */
    fun compileJS2ByteArray(runtime: R?, js: String?, tagName: String?): ByteArray? = null

    fun executeByteArray(runtime: R?, compiledByteArray: ByteArray?) {
    }

    fun getWindowObject(runtime: R?): V?

    fun callFunction(runtime: R?, jsObject: V?, vararg args: Any?): Any?

    fun getValue(from: V?, key: String): Any?

    fun getFromArrayWithIndex(from: V?, index: Int): Any?

    fun getFromArrayWithIndex(from: V?, objectName: String): V?

    fun getJSArraySize(jsArray: V?): Int

    fun getObjectProperties(from: V?): Array<String>?

    fun isJSArray(from: V?): Boolean

    fun isJSFunction(v: V?): Boolean

    fun isReleased(value: V?): Boolean

    fun releaseObject(jsObject: Any?)

    fun stringify(value: V?): String?

    fun toJSArray(runtime: R, array: Array<Any?>): V?

    fun toJSObject(runtime: R, map: Map<String, Any?>): V?

    fun twin(jsObject: V): V
}
