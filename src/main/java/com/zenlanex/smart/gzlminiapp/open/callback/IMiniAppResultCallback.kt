package com.zenlanex.smart.gzlminiapp.open.callback

/**
 * Receives the result of a mini app request.
 */
interface IMiniAppResultCallback<T> {
    fun result(result: T)
}
