package com.calverex.smart.login.captcha.api

interface CaptchaSupportCallback {
    fun onResult(isSupport: Boolean)
    fun onError(errorCode: String, errorMsg: String)
}
