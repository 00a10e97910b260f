package com.calverex.smart.family.api

/**
 * The rooms checked in the multiple-choice room dialog.
 */
fun interface RoomCheckCallback {
    fun onRoomsChecked(roomIds: List<Long>)
}
