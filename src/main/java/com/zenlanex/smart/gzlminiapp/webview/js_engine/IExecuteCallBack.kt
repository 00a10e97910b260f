package com.zenlanex.smart.gzlminiapp.webview.js_engine

/**
 * Outcome of running a script.
 */
interface IExecuteCallBack {
    fun onSuccess()

    fun onError(errorMsg: String?)
}
