package com.calverex.smart.home.adv.api.interf

/** Gets the rooms picked in the whole-house room dialog. */
interface DevRoomCheckCallback {
    fun onCompleteSelected(roomId: MutableList<Long>)
}
