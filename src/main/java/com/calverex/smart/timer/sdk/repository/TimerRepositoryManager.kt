package com.calverex.smart.timer.sdk.repository

import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.ui.repository.DpTimerRepository
import com.calverex.smart.timer.ui.repository.TimerRepository

object TimerRepositoryManager {
    @JvmStatic
    fun getNewDpTimerRepository(service: ThingTimerService, category: String?, deviceId: String?, groupId: Long) =
        DpTimerRepository(service, category, deviceId, groupId)

    /**
     * A BLE device's timers are written to the device over the cloud's link here (this machine
     * has no radio), so they are kept like the data-point timers.
     */
    @JvmStatic
    fun getNewBleAlarmRepository(service: ThingTimerService, category: String?, deviceId: String?, groupId: Long) =
        DpTimerRepository(service, category, deviceId, groupId)

    @JvmStatic
    fun getNewTimerSettingRepository(service: ThingTimerService) = TimerRepository(service, null)
}
