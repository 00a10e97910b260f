package com.calverex.smart.device.offlinereminder.usecase.api.repository

import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult

interface IOfflineReminderRepository {
    suspend fun getDeviceOfflineReminderState(devId: String): UsecaseResult<Boolean>

    suspend fun getOffLineWarnText(): UsecaseResult<String>

    suspend fun isDeviceSupportOfflineReminder(devId: String): UsecaseResult<Boolean>

    suspend fun updateDeviceOfflineReminder(devId: String, open: Boolean): UsecaseResult<Boolean>
}
