package com.calverex.smart.timer.ui.repository

import com.calverex.smart.timer.sdk.data.ThingTimerService

/** The timers of one task (the panel's data-point timers) of a device or group. */
class DpTimerRepository @JvmOverloads constructor(
    service: ThingTimerService,
    taskName: String?,
    deviceId: String?,
    groupId: Long = 0,
) : TimerRepository(service, taskName, deviceId, groupId)
