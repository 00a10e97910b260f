package com.calverex.smart.device.offlinereminder.usecase.api.mode

sealed class UsecaseResult<out T> {
    data class Success<out T>(val data: T) : UsecaseResult<T>()

    data class Error(val exception: Exception) : UsecaseResult<Nothing>()
}
