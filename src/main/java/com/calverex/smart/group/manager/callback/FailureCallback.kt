package com.calverex.smart.group.manager.callback

fun interface FailureCallback {
    fun onError(errorCode: String?, errorMessage: String?, groupId: Long)

    fun onError(errorCode: String?, errorMessage: String?) = onError(errorCode, errorMessage, 0L)
}
