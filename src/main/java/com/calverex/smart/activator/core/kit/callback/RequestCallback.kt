package com.calverex.smart.activator.core.kit.callback

/** Answer of a pairing-kit request that returns nothing. */
interface RequestCallback {
    fun onSuccess()

    fun onError(errorCode: String?, errorMsg: String?)
}
