package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import javax.inject.Inject

class DefaultDevOfflineReminderUsecase @Inject constructor(
    private val repository: IOfflineReminderRepository,
) : IDevOfflineReminderUsecase {

    override suspend fun getDeviceOfflineReminderState(devId: String?): UsecaseResult<Boolean> {
        if (devId.isNullOrEmpty()) return UsecaseResult.Error(IllegalArgumentException("devId is empty"))
        return repository.getDeviceOfflineReminderState(devId)
    }

    override suspend fun getOffLineWarnText(): UsecaseResult<String> = repository.getOffLineWarnText()

    override suspend fun isDeviceSupportOfflineReminder(devId: String?): UsecaseResult<Boolean> {
        if (devId.isNullOrEmpty()) return UsecaseResult.Error(IllegalArgumentException("devId is empty"))
        return repository.isDeviceSupportOfflineReminder(devId)
    }

    /** Turns the reminder to the opposite of curState. */
    override suspend fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean): UsecaseResult<Boolean> {
        if (devId.isNullOrEmpty()) return UsecaseResult.Error(IllegalArgumentException("devId is empty"))
        return repository.updateDeviceOfflineReminder(devId, !curState)
    }
}
