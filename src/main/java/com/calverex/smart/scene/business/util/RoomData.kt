package com.calverex.smart.scene.business.util

/** A room of the current home, as a key of the device-choosing lists. */
data class RoomData(val roomId: Long, val roomName: String?)
