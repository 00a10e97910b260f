/*
 * Registers an FCM token with the Tuya push service through ThingHomeSdk; the result is only
 * logged.
 */
package com.aldano.tuya.instance.impl

import com.aldano.core.base.util.maskToken
import com.aldano.tuya.instance.TuyaFcmInstance
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import javax.inject.Inject
import timber.log.Timber

class TuyaFcmInstanceImpl @Inject constructor() : TuyaFcmInstance {

    override fun registerToken(token: String) {
        // registerToken returns Unit, so callers get no success or failure signal from this call.
        ThingHomeSdk.getPushInstance().registerDevice(
            token,
            "fcm",
            object : IResultCallback {
                override fun onError(code: String, error: String) {
                    Timber.w("registerDevice onError, code : $code, error: $error")
                }

                override fun onSuccess() {
                    // The token is masked before logging; error logs carry only the SDK code and
                    // message.
                    Timber.i("registerDevice onSuccess, token: ${token.maskToken()}")
                }
            },
        )
    }
}
