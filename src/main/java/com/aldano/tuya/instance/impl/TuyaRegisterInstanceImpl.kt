/*
 * Turns the callback-based user API from ThingHomeSdk into suspend functions for sending and
 * checking verification codes, registering, and resetting passwords. Each method passes the
 * account through normalizeAccount with the country code, then suspends in
 * suspendCancellableCoroutine until an SDK callback resumes it with Unit or throws a TuyaException
 * holding the SDK's code and message. Registration goes on to log in through the injected
 * TuyaLoginInstance, so that field must be injected before registerAccount runs.
 */
package com.aldano.tuya.instance.impl

import com.aldano.core.model.tuya.ScreenType
import com.aldano.core.model.tuya.TuyaException
import com.aldano.tuya.instance.TuyaLoginInstance
import com.aldano.tuya.instance.TuyaRegisterInstance
import com.aldano.tuya.util.normalizeAccount
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.api.IResetPasswordCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingUser
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import timber.log.Timber

class TuyaRegisterInstanceImpl @Inject constructor() : TuyaRegisterInstance {

    /**
     * Field-injected and lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException; only registerAccount uses it.
     */
    @Inject
    lateinit var tuyaLoginInstance: TuyaLoginInstance

    /**
     * Fetched from the SDK on first use rather than at construction, then reused by every method.
     */
    private val user: IThingUser by lazy { ThingHomeSdk.getUserInstance() }

    /**
     * The call returns as soon as the SDK reports success; code and message in the thrown
     * TuyaException may both be null.
     */
    override suspend fun sendVerificationCode(
        account: String,
        screenType: ScreenType,
        countryCode: String
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        val normalizedAccount = normalizeAccount(account, countryCode)
        user.sendVerifyCodeWithUserName(
            normalizedAccount,
            "",
            countryCode,
            screenType.type,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Timber.w("sendVerifyCode onError, code: $code, error: $error")
                    // A continuation resumed after cancellation ignores the result, but a second
                    // resume from the same callback would throw IllegalStateException.
                    continuation.resumeWithException(TuyaException(code, error))
                }

                override fun onSuccess() {
                    continuation.resume(Unit)
                }
            }
        )
    }

    /**
     * Normalizes once, outside the coroutine, so registration and the follow-up login use the
     * identical account string.
     */
    override suspend fun registerAccount(
        account: String,
        password: String,
        verificationCode: String,
        countryCode: String
    ) {
        val normalizedAccount = normalizeAccount(account, countryCode)
        // Login starts only after this suspension returns; a registration error throws here and
        // login never runs.
        suspendCancellableCoroutine<Unit> { continuation ->
            user.registerWithUserName(
                normalizedAccount,
                "",
                countryCode,
                verificationCode,
                password,
                object : IRegisterCallback {
                    override fun onError(code: String?, error: String?) {
                        Timber.w("registerWithUserName onError, code: $code, error: $error")
                        continuation.resumeWithException(TuyaException(code, error))
                    }

                    // The returned User is dropped; the session comes from the login that follows.
                    override fun onSuccess(user: User) {
                        continuation.resume(Unit)
                    }
                }
            )
        }
        // If login fails the exception still reaches the caller, even though the account has
        // already been created.
        tuyaLoginInstance.loginWithPassword(normalizedAccount, password, countryCode)
    }

    override suspend fun verifyCode(
        account: String,
        verificationCode: String,
        screenType: ScreenType,
        countryCode: String
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        val normalizedAccount = normalizeAccount(account, countryCode)
        user.checkCodeWithUserName(
            normalizedAccount,
            "",
            countryCode,
            verificationCode,
            screenType.type,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Timber.w("checkCodeWithUserName onError, code: $code, error: $error")
                    // A null SDK code is replaced with "APP_CHECK_CODE_FAILED", so unlike the
                    // other methods this one always throws a non-null code.
                    continuation.resumeWithException(TuyaException(code ?: "APP_CHECK_CODE_FAILED", error))
                }

                override fun onSuccess() {
                    continuation.resume(Unit)
                }
            }
        )
    }

    override suspend fun resetPassword(
        account: String,
        password: String,
        verificationCode: String,
        countryCode: String
    ) {
        val normalizedAccount = normalizeAccount(account, countryCode)
        // Computed once before suspending, so the logged flag and the chosen reset path always
        // agree.
        val isEmail = ValidatorUtil.isEmail(normalizedAccount)
        suspendCancellableCoroutine<Unit> { continuation ->
            val callback = object : IResetPasswordCallback {
                override fun onError(code: String?, error: String?) {
                    Timber.w("resetPassword onError (isEmail: $isEmail), code: $code, error: $error")
                    continuation.resumeWithException(TuyaException(code, error))
                }

                override fun onSuccess() {
                    continuation.resume(Unit)
                }
            }

            // Email accounts go to resetEmailPassword and all others to resetPhonePassword; both
            // share the one callback, and here countryCode comes first in the argument list,
            // unlike the other SDK calls.
            when (isEmail) {
                true -> user.resetEmailPassword(
                    countryCode,
                    normalizedAccount,
                    verificationCode,
                    password,
                    callback
                )

                false -> user.resetPhonePassword(
                    countryCode,
                    normalizedAccount,
                    verificationCode,
                    password,
                    callback
                )
            }
        }
    }
}
