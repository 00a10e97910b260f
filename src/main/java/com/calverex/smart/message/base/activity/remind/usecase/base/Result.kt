package com.calverex.smart.message.base.activity.remind.usecase.base

/**
 * Outcome of a use case call: the value, or the cloud's error code and message.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: ErrorException) : Result<Nothing>()
}
