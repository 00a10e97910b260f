/*
 * Serves captcha checks through a singleton that forwards each call to a lazily created
 * CaptchaServiceImpl, built on first use and then reused. If the service is null, the calls that
 * take a callback report "NOT IMPLEMENTATION" through onError instead of returning silently, while
 * onDestroy simply does nothing.
 */
package com.calverex.smart.login.captcha.api

import android.app.Activity

object CaptchaServiceManager : ICaptchaService {

    private val serviceDelegate = lazy<ICaptchaService?> {
        CaptchaServiceImpl()
    }

    override fun isSupportCaptcha(callback: CaptchaSupportCallback) {
        // The overload without a country code forwards an empty string.
        this.isSupportCaptcha(countryCode = "", callback)
    }

    override fun isSupportCaptcha(countryCode: String, callback: CaptchaSupportCallback) {
        getService()?.isSupportCaptcha(countryCode,callback) ?: callback.onError(
            "NOT IMPLEMENTATION",
            "NOT IMPLEMENTATION"
        )
    }

    private fun getService() = serviceDelegate.value

    override    fun onDestroy() {
        getService()?.onDestroy()
    }

    override    fun verifyCaptcha(activity: Activity, callback: VerifyCaptchaCallback) {
        getService()?.verifyCaptcha(activity,callback) ?: callback.onError(
            "NOT IMPLEMENTATION",
            "NOT IMPLEMENTATION"
        )
    }
}
