package com.calverex.smart.thingsmart_device_detail.api

/** The answer of a device detail request: the result, or the cloud's error code and message. */
interface IResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(code: String?, error: String?)
}
