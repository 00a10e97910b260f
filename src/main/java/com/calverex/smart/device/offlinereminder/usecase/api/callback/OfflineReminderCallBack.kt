package com.calverex.smart.device.offlinereminder.usecase.api.callback

interface OfflineReminderCallBack<T> {
    fun onReceivedData(data: T)

    fun onError(e: Exception)
}
