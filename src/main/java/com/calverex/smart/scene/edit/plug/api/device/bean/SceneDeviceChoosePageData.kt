package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.model.device.DeviceChooseItem

/** One page of the scene's device choice: a room and the devices (and groups) it offers. */
data class SceneDeviceChoosePageData(val room: RoomData, val devices: List<DeviceChooseItem>)
