/*
 * Logs messages at info or error level under one shared function-log tag.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

object CheckExtraUtils {
    fun checkLog(msg: String) {
        GZLLog.i("==functionLOG==", msg)
    }
    fun functionE(msg: String) {
        GZLLog.e("==functionLOG==", msg)
    }
}
