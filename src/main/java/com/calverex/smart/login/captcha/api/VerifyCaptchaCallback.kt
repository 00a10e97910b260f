package com.calverex.smart.login.captcha.api

/**
 * The outcome of a captcha check: the token the server accepts in place of the check, or the error.
 */
interface VerifyCaptchaCallback {
    fun onSuccess(token: String)
    fun onError(errorCode: String, errorMsg: String)
}
