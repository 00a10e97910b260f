package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.sdk.api.IThingDataCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Waits for a cloud business answer; a failure becomes an [ErrorException]. */
internal suspend fun <T> awaitBusiness(call: (Business.ResultListener<T>) -> Unit): T =
    suspendCancellableCoroutine { cont ->
        call(object : Business.ResultListener<T> {
            override fun onFailure(response: BusinessResponse, result: T, apiName: String?) {
                cont.resumeWithException(ErrorException(response.errorCode, response.errorMsg))
            }

            override fun onSuccess(response: BusinessResponse, result: T, apiName: String?) {
                cont.resume(result)
            }
        })
    }

/** Waits for an SDK data callback; an error becomes an [ErrorException]. */
internal suspend fun <T> awaitData(call: (IThingDataCallback<T>) -> Unit): T =
    suspendCancellableCoroutine { cont ->
        call(object : IThingDataCallback<T> {
            override fun onSuccess(result: T) {
                cont.resume(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                cont.resumeWithException(ErrorException(errorCode, errorMessage))
            }
        })
    }
