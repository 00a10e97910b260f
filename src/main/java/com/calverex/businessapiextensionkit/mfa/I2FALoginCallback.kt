/*
 * Receives two-step login outcomes: a second-factor request, a notice that a code was sent, the
 * signed-in user, or an error code and message.
 */
package com.calverex.businessapiextensionkit.mfa

import com.calverex.smart.android.user.bean.User

interface I2FALoginCallback {
    fun onMfaRequired(countryCode: String?, maskedPhone: String?, maskedEmail: String?)

    fun onLoginSuccess(user: User)

    fun onError(errorCode: String?, errorMessage: String?)

    fun onMfaCodeSent(countryCode: String?, maskedPhone: String?, maskedEmail: String?)
}
