/*
 * Login reports its results through the given callback; the other calls submit or resend a
 * second-factor code, or cancel.
 */
package com.calverex.businessapiextensionkit.mfa

interface ITSExt2FALoginFunc {
    fun login(account: String, password: String, countryCode: String, callback: I2FALoginCallback)

    fun submitMfaCode(mfaCode: String)

    fun resendMfaCode()

    fun cancel()
}
