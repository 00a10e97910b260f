package com.calverex.smart.message.base.activity.remind.usecase.base

/**
 * A failed cloud call: its error code and message.
 */
class ErrorException(val errorCode: String?, val errorMsg: String?) : Exception(errorMsg)
