/*
 * Keeps JS callbacks subscribed to native events and calls them when an event is emitted.
 * subscribe stores a twinned copy of the callback under a key built from the callback's hash code
 * and the event name, and returns that key as the listener id. unSubscribe removes an entry by the
 * same id. emit scans every stored entry for the event name and calls each JS function on the mini
 * app's runtime with the event arguments.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * RN JS 中各个业务模块监听原生事件的实现
 */
internal class RNEventEmitter<R, V>(
        private val miniApp: MiniApp,
        private val jsHelper: JSHelper<R, V>
){

    companion object {
        private const val TAG = "RNEventEmitter"
    }

    /**
     * Maps subscription keys to twinned JS callbacks; it is a plain HashMap with no locking.
     */
    private val mSubscriptions: HashMap<String, V> = HashMap()

    /**
     * @param callback the callback.
     * @param eventName the event name.
     */
    private fun calcCallbackKey(eventName: String, callback: V): String {
        // A callback with hash code 42 subscribed to "change" gets key "42_change"; subscribing
        // the same callback to the same event again gives the same key and replaces the stored
        // entry. A decimal hash code holds no underscore, so event names that contain one still
        // match in emit.
        return "${callback?.hashCode()}_$eventName"
    }

    @Suppress("UNCHECKED_CAST")
    fun emit(
            moduleName: String?,
            eventName: String,
            res: Array<Any?>
    ) {
        // Entries are selected by the exact event name that follows the first "_" in the key.
        val callbacks = mSubscriptions.filter {
            it.key.substringAfter("_") == eventName
        }

        callbacks.forEach {
            val value = it.value
            // Each stored callback is twinned again before the call, and when the mini app has no
            // runtime a new Any() is cast to R and passed instead.
            if (jsHelper.isJSFunction(value)) {
                val callback = jsHelper.twin(value)

                val runtime = miniApp.runtime() ?: Any()
                jsHelper.callFunction(
                        runtime as R,
                        callback,
                        *res
                )
            } else {
                GZLLog.e(
                        "RNEventEmitter", "Can't found JS function "
                        + "from mSubscriptions where moduleName:$moduleName "
                        + "eventName: $eventName "
                )
            }
        }
    }

    /**
     * @param callback V JS Function, Don't need to twinJSFunction
     */
    fun subscribe(moduleName: String?, eventName: String, callback: V): String {
        return calcCallbackKey(eventName, callback).also { key ->
            GZLLog.w(TAG, "key => $key")
            mSubscriptions[key] = jsHelper.twin(callback)
        }
    }

    /**
     * Returns true only when the id was present, so a second call with the same id returns false.
     */
    fun unSubscribe(listenerId: String): Boolean {
        val result = mSubscriptions.remove(listenerId)
        GZLLog.d(TAG, "unSubscribe result => $result")
        return result != null
    }
}
