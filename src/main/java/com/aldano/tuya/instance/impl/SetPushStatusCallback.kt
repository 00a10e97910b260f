/*
 * Turns the SDK's set-push callback into a coroutine result. The caller assigns continuation and
 * enabled first, and errors surface as TuyaException.
 */
package com.aldano.tuya.instance.impl

import com.aldano.core.model.tuya.TuyaException
import com.calverex.smart.sdk.api.IThingDataCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class SetPushStatusCallback : IThingDataCallback<Boolean> {
    lateinit var continuation: CancellableContinuation<Boolean>
    var enabled: Boolean = false

    override fun onSuccess(result: Boolean) {
        // Resumes with the requested state, not the SDK's result flag, so a success that reports
        // false still yields enabled.
        continuation.resume(enabled)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        Timber.w("setPushStatus onError, enabled=$enabled, code=$errorCode, error=$errorMessage")
        continuation.resumeWithException(TuyaException(errorCode, errorMessage))
    }
}
