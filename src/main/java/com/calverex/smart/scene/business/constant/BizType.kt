package com.calverex.smart.scene.business.constant

/** The bizType of the app's own scene editor; other values are editors of other businesses. */
const val PUBLIC_BIZ_TYPE = 128

/**
 * Whether the device choice of [bizType] lists one room only (when a room is asked for): the
 * editors of other businesses work on one room, the app's own editor on the whole home.
 */
fun isSingleRoomDevList(bizType: Int): Boolean = bizType != PUBLIC_BIZ_TYPE
