package com.calverex.smart.timer.sdk.callback

interface IThingSmartResultCallback<T> {
    fun onSuccess(result: T?)

    fun onFailure(errorCode: String?, errorMessage: String?)
}
