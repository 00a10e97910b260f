package com.calverex.smart.group.view

/** A room of the filter chosen or let go. */
interface IRoomSelectListener {
    fun selectRoom(roomId: Long)

    fun unselectRoom(roomId: Long)
}
