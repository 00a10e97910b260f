package com.calverex.smart.group.bean

/** A device a group update could not add or remove, as the failure list shows it. */
class UpdateGroupDeviceFailBean {
    var failType: Int = 0
    var devName: String? = null
    var belongRoomName: String? = null
    var belongHomeName: String? = null
    var iconUrl: String? = null
}
