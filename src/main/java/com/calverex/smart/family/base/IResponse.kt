package com.calverex.smart.family.base

/** The answer of a family kit request. */
interface IResponse<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
