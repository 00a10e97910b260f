package com.calverex.device.base.info.api

import com.calverex.device.base.info.api.bean.PositionChangedModel
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.sdk.bean.RoomBean

/** The device base-info module's service: where a device or group stands. */
abstract class AbsDevBaseInfoService : MicroService() {
    /** The room of group groupId (isGroup) or of device devId, null when it is in no room. */
    abstract fun getRoomName(isGroup: Boolean, groupId: Long, devId: String?): RoomBean?

    /** A device or group moved to another room (or out of its room). */
    abstract fun notifyPositionChanged(model: PositionChangedModel)

    /** Whether the user is an admin of the current home. */
    abstract fun getIsAdmin(): Boolean

    /** Whether the current home's administrators are restricted (its management status is off). */
    abstract fun isAdminPermissionRestricted(): Boolean
}
