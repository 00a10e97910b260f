/*
 * Adapts a push-status result callback to a coroutine that expects a Boolean. continuation is
 * lateinit, so it must be assigned before the SDK calls back.
 */
package com.aldano.tuya.instance.impl

import com.aldano.core.model.tuya.TuyaException
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.push.PushStatusBean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class GetPushStatusCallback : IThingResultCallback<PushStatusBean> {
    lateinit var continuation: CancellableContinuation<Boolean>

    override fun onSuccess(result: PushStatusBean) {
        // Enabled only when isPushEnable equals the string "1". "0", any other text or null all
        // yield false.
        continuation.resume(result.isPushEnable == "1")
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        Timber.w("getPushStatus onError, code=$errorCode, error=$errorMessage")
        continuation.resumeWithException(TuyaException(errorCode, errorMessage))
    }
}
