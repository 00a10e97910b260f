package com.aldano.tuya.instance.impl

import com.aldano.core.model.tuya.TuyaException
import com.aldano.tuya.instance.Tuya2FALoginResult
import com.aldano.tuya.instance.TuyaLoginInstance
import com.aldano.tuya.instance.TuyaMfaInstance
import com.calverex.businessapiextensionkit.mfa.I2FALoginCallback
import com.calverex.businessapiextensionkit.mfa.ThingSmartExt2FALoginFunc
import com.calverex.smart.android.user.bean.User
import javax.inject.Inject
import javax.inject.Provider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Runs the SDK's 2FA login as suspend calls. The SDK keeps one pending session and reports every
 * step through the callback given to login, so each call here parks its continuation in
 * [pending] and the shared callback resumes whichever step is waiting.
 */
class TuyaMfaInstanceImpl @Inject constructor(
    private val tuyaLoginInstanceProvider: Provider<TuyaLoginInstance>,
) : TuyaMfaInstance {

    private sealed interface Step {
        class Login(val cont: CancellableContinuation<Tuya2FALoginResult>) : Step
        class Verify(val cont: CancellableContinuation<Unit>) : Step
        class Resend(val cont: CancellableContinuation<Unit>) : Step
    }

    @Volatile
    private var pending: Step? = null

    private fun take(): Step? = synchronized(this) { pending.also { pending = null } }

    private val callback = object : I2FALoginCallback {
        override fun onMfaRequired(countryCode: String?, maskedPhone: String?, maskedEmail: String?) {
            when (val step = take()) {
                is Step.Login -> step.cont.resume(Tuya2FALoginResult.MfaRequired(maskedPhone, maskedEmail))
                is Step.Resend -> step.cont.resume(Unit)
                else -> Timber.w("MFA required with no pending step")
            }
        }

        override fun onMfaCodeSent(countryCode: String?, maskedPhone: String?, maskedEmail: String?) {
            when (val step = take()) {
                is Step.Resend -> step.cont.resume(Unit)
                is Step.Login -> step.cont.resume(Tuya2FALoginResult.MfaRequired(maskedPhone, maskedEmail))
                else -> Timber.w("MFA code sent with no pending step")
            }
        }

        override fun onLoginSuccess(user: User) {
            when (val step = take()) {
                is Step.Login -> step.cont.resume(Tuya2FALoginResult.Success)
                is Step.Verify -> {
                    // 세션 수립 후 대기 중인 호출을 깨운다.
                    tuyaLoginInstanceProvider.get().onLoginSuccess()
                    step.cont.resume(Unit)
                }
                else -> Timber.w("MFA login success with no pending step")
            }
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            val error = TuyaException(errorCode, errorMessage)
            when (val step = take()) {
                is Step.Login -> step.cont.resumeWithException(error)
                is Step.Verify -> step.cont.resumeWithException(error)
                is Step.Resend -> step.cont.resumeWithException(error)
                null -> Timber.w("MFA error with no pending step, code: $errorCode, message: $errorMessage")
            }
        }
    }

    override suspend fun loginWithMfa(
        account: String,
        password: String,
        countryCode: String,
    ): Tuya2FALoginResult = suspendCancellableCoroutine { cont ->
        pending = Step.Login(cont)
        ThingSmartExt2FALoginFunc.login(account, password, countryCode, callback)
    }

    override suspend fun sendMfaCode() = suspendCancellableCoroutine<Unit> { cont ->
        pending = Step.Resend(cont)
        ThingSmartExt2FALoginFunc.resendMfaCode()
    }

    override suspend fun verifyMfaCode(code: String) = suspendCancellableCoroutine<Unit> { cont ->
        pending = Step.Verify(cont)
        ThingSmartExt2FALoginFunc.submitMfaCode(code)
    }

    override fun cancel() {
        when (val step = take()) {
            is Step.Login -> step.cont.cancel()
            is Step.Verify -> step.cont.cancel()
            is Step.Resend -> step.cont.cancel()
            null -> Unit
        }
        ThingSmartExt2FALoginFunc.cancel()
    }
}
