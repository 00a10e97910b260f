package com.calverex.smart.family.roomwithtag.adapter

import android.view.View

/**
 * The taps of the room management list: the footer's add actions, a room, a tag's edit icon.
 */
interface RoomManagementItemClickListener {
    fun onAddRoom()
    fun onAddRoomTag()
    fun onRoomClick(roomId: Long)
    fun onRoomTagEdit(tagId: Long, tagName: String, view: View)
}
