/*
 * Logging facade that forwards each message to GZLWrapper.log at the matching level, with "=GZL="
 * and a space prefixed to the tag. All methods do nothing when OPEN is false.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object GZLLog {
    private const val TAG = "=GZL="
    private const val OPEN = true
    const val LAUNCH_TAG = "launch step"
    const val EVENT_TAG = "event"
    const val PLUGIN_RES_TAG = "api <-- "
    const val PLUGIN_CALL_TAG = "api --> "
    const val PLUGIN_TAG = "api"

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (OPEN) {
            GZLWrapper.log(LogType.D, "$TAG $tag", msg)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msg: String?, throwable: Throwable? = null) {
        if (OPEN) {
            if (throwable == null) {
                GZLWrapper.log(LogType.I, "$TAG $tag", msg)
            } else {
                // The throwable is appended through its toString after a comma, so no stack trace
                // is logged; e.g. "fail" with IOException("x") becomes "fail,java.io.IOException:
                // x".
                GZLWrapper.log(LogType.I, "$TAG $tag", "$msg,$throwable")
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, throwable: Throwable? = null) {
        if (OPEN) {
            if (throwable == null) {
                GZLWrapper.log(LogType.E, "$TAG $tag", msg)
            } else {
                // Same formatting as i, but logged at error level.
                GZLWrapper.log(LogType.E, "$TAG $tag", "$msg,$throwable")
            }
        }
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        if (OPEN) {
            GZLWrapper.log(LogType.V, "$TAG $tag", msg)
        }
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        if (OPEN) {
            GZLWrapper.log(LogType.W, "$TAG $tag", msg)
        }
    }
}
