/*
 * Wraps the callback-based MFA setting call from ThingSmartExtMfaSettingFunc as a suspend function
 * that returns a Result. It also exposes two read-only properties that ask the same SDK object
 * again on every access. setMfaEnabled suspends until one of the two callback methods fires.
 */
package com.aldano.tuya.instance.impl

import com.aldano.core.model.tuya.TuyaException
import com.aldano.tuya.instance.TuyaMfaSettingInstance
import com.calverex.businessapiextensionkit.mfa.IMfaSettingCallback
import com.calverex.businessapiextensionkit.mfa.ThingSmartExtMfaSettingFunc
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TuyaMfaSettingInstanceImpl @Inject constructor() : TuyaMfaSettingInstance {
    /**
     * The callback's error becomes a TuyaException caught into Result.failure; a
     * CancellationException is rethrown from onFailure so coroutine cancellation still propagates
     * instead of being returned as a failure.
     */
    override suspend fun setMfaEnabled(enabled: Boolean): Result<Unit> = runCatching {
        suspendCancellableCoroutine<Unit> { cont ->
            ThingSmartExtMfaSettingFunc.setMfaEnabled(enabled, object : IMfaSettingCallback {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    Timber.w("MFA setMfaEnabled error, code: $errorCode, message: $errorMessage")
                    cont.resumeWithException(TuyaException(errorCode, errorMessage))
                }

                override fun onSuccess() {
                    cont.resume(Unit)
                }
            })
        }
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * No caching: every read calls into the SDK.
     */
    override val isMfaEnabled: Boolean get() = ThingSmartExtMfaSettingFunc.isMfaEnabled()

    override val isMfaSupported: Boolean get() = ThingSmartExtMfaSettingFunc.isMfaSupported()
}
