// Stand-in for the captcha vendor's SDK behind CaptchaServiceManager (a remote human-verification
// service that cannot be had here): no region asks for a captcha, and a check cannot be run.
package com.calverex.smart.login.captcha.api

import android.app.Activity

class CaptchaServiceImpl : ICaptchaService {
    override fun isSupportCaptcha(callback: CaptchaSupportCallback) = isSupportCaptcha("", callback)

    override fun isSupportCaptcha(countryCode: String, callback: CaptchaSupportCallback) {
        callback.onResult(false)
    }

    override fun verifyCaptcha(activity: Activity, callback: VerifyCaptchaCallback) {
        callback.onError("CAPTCHA_UNAVAILABLE", "no captcha provider on this machine")
    }

    override fun onDestroy() {}
}
