package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

/**
 * Debug log of the adapter wrappers.
 */
object WrapperLog {
    private const val TAG = "GZLWrapper"

    @JvmStatic
    fun d(msg: String?) {
        GZLLog.d(TAG, msg ?: "")
    }
}
