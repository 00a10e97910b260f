package com.calverex.smart.group.manager.bean

/** A device as the group manager's callers get it. */
class GroupInfo {
    var devId: String? = null
    var iconUrl: String? = null
    var devName: String? = null
    var isOnline: Boolean = false
    var isChecked: Boolean = false
    var productId: String? = null
    var belongHomeName: String? = null
    var belongRoomName: String? = null
    var nodeId: String? = null
}
