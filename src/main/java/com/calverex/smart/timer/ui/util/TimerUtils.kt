package com.calverex.smart.timer.ui.util

import com.calverex.smart.home.sdk.ThingHomeSdk

class TimerUtils {
    companion object {
        /** A plain Bluetooth device keeps its timers on the device itself. */
        @JvmStatic
        fun isSupportBleTimer(devId: String?): Boolean {
            if (devId.isNullOrEmpty()) return false
            val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return false
            return device.isBluetooth
        }
    }
}
