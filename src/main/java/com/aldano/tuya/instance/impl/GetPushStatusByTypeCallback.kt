/*
 * Bridges a Boolean SDK data callback into a suspended coroutine. The caller must assign
 * continuation and pushType before passing the object to the SDK. onSuccess then resumes with the
 * reported flag, and onError resumes with a TuyaException.
 */
package com.aldano.tuya.instance.impl

import com.aldano.core.model.tuya.TuyaException
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class GetPushStatusByTypeCallback : IThingDataCallback<Boolean> {
    lateinit var continuation: CancellableContinuation<Boolean>
    /**
     * Read only by the warning log in onError.
     */
    lateinit var pushType: PushType

    override fun onSuccess(result: Boolean) {
        continuation.resume(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        Timber.w("getPushStatusByType onError, type=$pushType, code=$errorCode, error=$errorMessage")
        continuation.resumeWithException(TuyaException(errorCode, errorMessage))
    }
}
