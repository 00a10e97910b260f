/*
 * Wraps the callback-based account calls of the SDK user instance as suspend functions. Each call
 * suspends on suspendCancellableCoroutine, logs SDK errors and resumes with them as TuyaException,
 * and resumes with Unit on success. The binding calls (bindMobile, changeUserName, bindEmail) do
 * not resume directly on success. Instead they launch updateUserInfo in the injected scope and
 * resume with its outcome, so a failed refresh reaches the caller as the binding call's exception.
 * The scope must still be active when a bind succeeds, or the refresh never starts and the caller
 * stays suspended.
 */
package com.aldano.tuya.instance.impl

import com.aldano.core.base.toJson
import com.aldano.core.model.tuya.TuyaException
import com.aldano.tuya.instance.TuyaBindingInstance
import com.calverex.smart.android.user.api.ICheckAccountCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingUser
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class TuyaBindingInstanceImpl @Inject constructor(
  val scope: CoroutineScope,
) : TuyaBindingInstance {

  /**
   * Obtained lazily on first use, then shared by every method and by sessionId.
   */
  private val userInstance: IThingUser by lazy {
    ThingHomeSdk.getUserInstance()
  }

  /**
   * Suspends until checkEmailPassword answers for the given password, with the error code and
   * message wrapped in a TuyaException.
   */
  override suspend fun sendPasswordReset(password: String) = suspendCancellableCoroutine<Unit> { cont ->
    userInstance.checkEmailPassword(password, object : ICheckAccountCallback {
      override fun onError(code: String, error: String) {
        Timber.w("checkEmailPassword onError, code: $code, error: $error")
        cont.resumeWithException(TuyaException(code, error))
      }

      override fun onSuccess() {
        cont.resume(Unit)
      }
    })
  }

  /**
   * Passes countryCode first, then account and verificationCode, in the order bindMobile takes
   * them.
   */
  override suspend fun verifyBindingCode(account: String, verificationCode: String, countryCode: String) = suspendCancellableCoroutine<Unit> { cont ->
    userInstance.bindMobile(countryCode, account, verificationCode, object : IResultCallback {
      override fun onError(code: String, error: String) {
        Timber.w("bindPhone onError, code: $code, error: $error")
        cont.resumeWithException(TuyaException(code, error))
      }

      override fun onSuccess() {
        // onSuccess is not a suspend function, so the refresh runs in scope. The caller is resumed
        // only after updateUserInfo returns, so it sees the refreshed user.
        scope.launch {
          // runCatching turns a failed refresh into Result.failure, so resumeWith rethrows it in
          // the caller instead of failing the launched coroutine.
          cont.resumeWith(runCatching { updateUserInfo() })
        }
      }
    })
  }

  /**
   * Performs the same checkEmailPassword check as sendPasswordReset and resumes with Unit once the
   * SDK accepts the password.
   */
  override suspend fun setPassword(password: String) = suspendCancellableCoroutine<Unit> { cont ->
    userInstance.checkEmailPassword(password, object : ICheckAccountCallback {
      override fun onError(code: String, error: String) {
        Timber.w("checkEmailPassword onError, code: $code, error: $error")
        cont.resumeWithException(TuyaException(code, error))
      }

      override fun onSuccess() {
        cont.resume(Unit)
      }
    })
  }

  /**
   * Calls changeUserName with the country code, verification code, session id and new account
   * name, in the order the SDK takes them.
   */
  override suspend fun bindAccount(account: String, verificationCode: String, sessionId: String, countryCode: String) = suspendCancellableCoroutine<Unit> { cont ->
    userInstance.changeUserName(countryCode, verificationCode, sessionId, account, object : IResultCallback {
      override fun onError(code: String, error: String) {
        Timber.w("changeUserName onError, code: $code, error: $error")
        cont.resumeWithException(TuyaException(code, error))
      }

      override fun onSuccess() {
        scope.launch {
          // The outcome is held rather than resumed at once, so the user JSON below is logged
          // after the refresh whether it succeeded or failed.
          val result = runCatching { updateUserInfo() }
          // Logs null when the SDK has no current user.
          Timber.i(userInstance.user?.toJson())
          cont.resumeWith(result)
        }
      }
    })
  }

  /**
   * Calls bindEmail with countryCode, account, verificationCode and sessionId, and on success
   * refreshes user info before resuming, as verifyBindingCode does.
   */
  override suspend fun rebindAccount(account: String, verificationCode: String, sessionId: String, countryCode: String) = suspendCancellableCoroutine<Unit> { cont ->
    userInstance.bindEmail(countryCode, account, verificationCode, sessionId, object : IResultCallback {
      override fun onError(code: String, error: String) {
        Timber.w("bindEmail onError, code: $code, error: $error")
        cont.resumeWithException(TuyaException(code, error))
      }

      override fun onSuccess() {
        scope.launch {
          cont.resumeWith(runCatching { updateUserInfo() })
        }
      }
    })
  }

  /**
   * Returns the current session id of the SDK user.
   */
  override val sessionId: String?
    get() = userInstance.user?.sid

  /**
   * Reloads the user profile from the SDK. The bind methods resume only after this callback, so
   * userInstance.user already reflects the change when their callers continue.
   */
  private suspend fun updateUserInfo() = suspendCancellableCoroutine<Unit> { cont ->
    userInstance.updateUserInfo(object : IResultCallback {
      override fun onError(code: String, error: String) {
        Timber.w("updateUserInfo onError, code: $code, error: $error")
        cont.resumeWithException(TuyaException(code, error))
      }

      override fun onSuccess() {
        cont.resume(Unit)
      }
    })
  }

}
