/*
 * Adapts the SDK's business result listener to a Kotlin Result callback. Failures carry the
 * response's error code and message in an IllegalStateException, and a null success payload
 * becomes an empty list rather than a failure.
 */
package com.aldano.tuya.publiccloud

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

internal class DeviceListResultListener(
    private val onResult: (Result<List<String>>) -> Unit,
) : Business.ResultListener<ArrayList<String>> {

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<String>?, apiName: String?) {
        onResult(
            Result.failure(
                IllegalStateException(
                    "code=${bizResponse?.errorCode} msg=${bizResponse?.errorMsg}"
                )
            )
        )
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<String>?, apiName: String?) {
        onResult(Result.success(bizResult ?: emptyList()))
    }
}
