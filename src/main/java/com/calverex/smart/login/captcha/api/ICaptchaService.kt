package com.calverex.smart.login.captcha.api

import android.app.Activity

/**
 * A human-verification (captcha) provider: whether the region asks for one, and the check itself.
 */
interface ICaptchaService {
    fun isSupportCaptcha(callback: CaptchaSupportCallback)
    fun isSupportCaptcha(countryCode: String, callback: CaptchaSupportCallback)
    fun verifyCaptcha(activity: Activity, callback: VerifyCaptchaCallback)
    fun onDestroy()
}
