/*
 * Mutable record, keyed by appId, of a mini function's special version, config, language data,
 * info and service-load flag.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

@Keep
class MiniFunctionApp(
    val appId: String
) {
    var specialVersion: String? = null
    var functionConfig: GZLFunctionConfig? = null
    var langData: String? = null
    var miniFunctionInfo: MiniAppInfo? = null
    var isServiceLoaded: Boolean = false
    var existStatus = false
        get() = null != miniFunctionInfo && true != miniFunctionInfo?.isRemoved
        private set
}
