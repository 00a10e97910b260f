package com.calverex.smart.device.remove.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback

/** The device-remove module's entry: removing a device or a group, with its dialogs. */
abstract class AbsDeviceRemoveService : MicroService() {
    abstract fun removeDevice(
        activity: Activity,
        devId: String?,
        loadingCallback: RemoveLoadingStatusCallback?,
        callback: RemoveHandlerMessageCallback?,
    )

    abstract fun removeGroup(activity: Activity, groupId: Long, callback: RemoveHandlerMessageCallback?)
}
