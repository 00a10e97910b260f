package com.calverex.smart.device.offlinereminder.usecase.api.usecase

import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult

interface IDevOfflineReminderUsecase {
    suspend fun getDeviceOfflineReminderState(devId: String?): UsecaseResult<Boolean>

    suspend fun getOffLineWarnText(): UsecaseResult<String>

    suspend fun isDeviceSupportOfflineReminder(devId: String?): UsecaseResult<Boolean>

    suspend fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean): UsecaseResult<Boolean>
}
