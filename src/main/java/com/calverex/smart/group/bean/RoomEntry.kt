package com.calverex.smart.group.bean

/** A room in the group page's room filter; roomId -1 stands for devices with no room. */
class RoomEntry {
    var isCheck: Boolean = false
    var roomId: Long = -1L
    var name: String? = null
}
