package com.zenlanex.smart.gzlminiapp.webview.js_engine.util

import kotlin.math.abs

object GrayEngineUtil {
    // Buckets the user into 0..99 by id hash and checks it against the [start, end] range
    fun hitQuickJS(userId: String?, start: Int?, end: Int?): Boolean {
        return kotlin.run {
            val safeBegin = start ?: 0
            val safeEnd = end ?: 100
            // The remainder is taken before abs, so it lies in -99..99 and abs cannot overflow. A
            // null id lands in bucket 0.
            val uidHash = if (userId == null) 0 else abs(userId.hashCode() % 100)
            safeBegin <= uidHash && uidHash <= safeEnd
        }
    }
}
