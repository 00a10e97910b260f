package com.calverex.smart.family.roomwithtag.adapter

/**
 * What the room sort page hears from its lists: a room's delete control was tapped, or the order
 * changed (the tag ids in display order, and each group's room ids keyed by its tag id).
 */
interface RoomWithTagSortListener {
    fun onDeleteRoom(roomTagsId: Long, index: Int, roomId: Long, name: String, roomDevNum: Int)

    fun onSortChanged(tags: List<String>, sort: Map<String, MutableList<String>>)
}
