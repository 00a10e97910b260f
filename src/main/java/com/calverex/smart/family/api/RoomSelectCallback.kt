package com.calverex.smart.family.api

/**
 * The room chosen in the single-choice room dialog, or null when none was chosen.
 */
fun interface RoomSelectCallback {
    fun onRoomSelected(roomId: Long?)
}
