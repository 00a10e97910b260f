/*
 * Adapts an SDK IResultCallback to a coroutine. An SDK error becomes a TuyaException carrying its
 * code and message, and success resumes with Unit.
 */
package com.aldano.tuya.instance.impl

import com.aldano.core.model.tuya.TuyaException
import com.calverex.smart.sdk.api.IResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

/**
 * sendBindVerifyCode callback helper for email
 *
 * */
class SendBindVerifyCodeForEmailCallback : IResultCallback {

  /**
   * Must be assigned before the SDK invokes either callback, otherwise reading the unset lateinit
   * throws.
   */
  lateinit var continuation: CancellableContinuation<Unit>

  override fun onError(code: String, error: String) {
    Timber.w("sendBindVerifyCodeForEmail onError, code: $code, error: $error")
    continuation.resumeWithException(TuyaException(code, error))
  }

  override fun onSuccess() {
    continuation.resume(Unit)
  }

}
