package com.calverex.smart.timer.sdk.model

import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack

/** What a timer request is about: the device (or group), task, timer and where the answer goes. */
class TimerManagerBuilder {
    var deviceId: String = ""
    var groupId: Long = 0
    var category: String = ""
    var timerId: String = ""
    var isOpen: Boolean = false
    var callback: IThingTimerCallBack? = null
}
