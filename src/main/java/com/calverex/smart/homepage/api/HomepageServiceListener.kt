package com.calverex.smart.homepage.api

/** What the home page is told by other screens: room-device relations or a home's devices changed. */
interface HomepageServiceListener {
    fun onRoomRelationChanged()

    fun onFamilyDevsChanged()
}
