package com.calverex.smart.commonbiz.api

import com.calverex.smart.api.service.MicroService

/** The app's device service: what the device pages tell the device lists when a device or group changed. */
abstract class AbsDeviceService : MicroService() {
    /** Device devId was renamed to name. */
    abstract fun onDeviceNameChanged(devId: String?, name: String?)

    /** Group groupId was renamed to name. */
    abstract fun onGroupNameChanged(groupId: Long, name: String?)
}
