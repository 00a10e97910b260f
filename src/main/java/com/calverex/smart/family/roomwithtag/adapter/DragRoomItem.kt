package com.calverex.smart.family.roomwithtag.adapter

/**
 * One room row of the sort page's lists.
 */
class DragRoomItem(val roomId: Long, val roomName: String, val roomDevNum: Int)
