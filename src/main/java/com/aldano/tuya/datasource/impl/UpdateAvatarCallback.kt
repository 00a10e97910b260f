/*
 * Forwards an avatar upload result to a coroutine. Success resumes continuation with Unit, while
 * an error is logged and thrown as TuyaException.
 */
package com.aldano.tuya.datasource.impl

import com.aldano.core.model.tuya.TuyaException
import com.calverex.smart.android.user.api.IBooleanCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class UpdateAvatarCallback : IBooleanCallback {
    /**
     * Must be assigned before the SDK invokes either callback; otherwise the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var continuation: CancellableContinuation<Unit>

    override fun onError(code: String?, error: String?) {
        Timber.w("updateAvatar onError, errorCode: $code, errorMessage: $error")
        continuation.resumeWithException(TuyaException(code, error))
    }

    override fun onSuccess() {
        continuation.resume(Unit)
    }
}
