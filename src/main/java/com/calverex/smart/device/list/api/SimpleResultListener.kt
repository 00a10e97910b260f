/*
 * Adapts Business.ResultListener to two simpler hooks: a success passes only the result to
 * onSuccess(result), and a failure passes the response's error code and message to onError.
 */
package com.calverex.smart.device.list.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * Description:覆写onSuccess和onError方法即可.
 *
 */
open class SimpleResultListener<T> : Business.ResultListener<T> {
    open fun onSuccess(result: T) {}

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
        onSuccess(bizResult)
    }

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
        // Both code and message are null when the response itself is null.
        onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    open fun onError(code: String?, message: String?) {}
}
