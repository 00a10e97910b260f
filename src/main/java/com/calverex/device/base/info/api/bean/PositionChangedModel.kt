package com.calverex.device.base.info.api.bean

/** A device (groupId 0) or a group (devId null) moved to the room roomName ("" when it left its room). */
class PositionChangedModel(val devId: String?, val roomName: String?, val groupId: Long)
