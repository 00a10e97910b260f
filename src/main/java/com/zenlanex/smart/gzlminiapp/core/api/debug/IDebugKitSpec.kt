package com.zenlanex.smart.gzlminiapp.core.api.debug

/**
 * A page that can run a debug script.
 */
interface IDebugKitSpec {
    fun evaluateScript(script: String?)
}
