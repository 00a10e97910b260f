package com.calverex.device.base.info.api.custom

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sdk.api.IResultCallback

/** Lets an app take over where a device or group is placed and how a group's icon is set. */
abstract class AbsDevEditCustomService : MicroService() {
    abstract fun setDeviceToRoom(roomId: Long, devId: String?, callback: IResultCallback)

    abstract fun setGroupToRoom(roomId: Long, groupId: Long, callback: IResultCallback)

    /** Sets the group's icon its own way; [onResult] gets the new icon's url. */
    abstract fun setGroupImage(context: Context?, groupId: Long, onResult: (String?) -> Unit)

    /** Whether the position page must keep a room chosen (save stays off until one is). */
    abstract fun getDefaultChosenStatus(): Boolean
}
