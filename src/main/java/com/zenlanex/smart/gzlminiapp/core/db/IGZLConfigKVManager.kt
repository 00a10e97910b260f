package com.zenlanex.smart.gzlminiapp.core.db

/**
 * Stored debug switches: the JS console callback and the vConsole per mini app.
 */
interface IGZLConfigKVManager {
    val jSConsoleEnable: Boolean

    fun setJSConsoleEnable(enable: Boolean)

    fun isVConsoleDebugOn(miniAppId: String): Boolean

    fun setVConsoleDebugOn(miniAppId: String, debugOn: Boolean)
}
