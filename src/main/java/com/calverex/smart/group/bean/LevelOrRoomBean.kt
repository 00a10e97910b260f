package com.calverex.smart.group.bean

/** A row of the room filter: a room-group header (LEVEL) or the rooms under it (ROOM). */
class LevelOrRoomBean {
    var type: Int = ROOM
    var name: String? = null
    var roomBeans: ArrayList<RoomEntry> = ArrayList()

    companion object {
        const val LEVEL = 0
        const val ROOM = 1
    }
}
