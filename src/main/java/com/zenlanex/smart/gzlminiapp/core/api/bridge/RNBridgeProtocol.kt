package com.zenlanex.smart.gzlminiapp.core.api.bridge

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback

/**
 * Calls from a mini app into React Native modules. V is the JS engine's value type.
 */
interface RNBridgeProtocol<V> {
    fun addRNListener(moduleName: String?, eventName: String, jsCallback: V): String

    fun removeRNListener(callbackId: String)

    fun callRNApi(moduleName: String, methodName: String, clazzName: String, rnApiResultCallback: IGZLSuccessFailCallback<String>, jsArray: V): String?
}
