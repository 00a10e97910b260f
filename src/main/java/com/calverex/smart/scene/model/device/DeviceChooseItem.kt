package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType

/**
 * A device or group offered when choosing what a condition watches or an action drives: what it
 * is chosen for, its name, id (a group's id as text), icon and kind, and whether it is chosen.
 */
data class DeviceChooseItem(
    val deviceChooseType: DeviceChooseType,
    val name: String?,
    val deviceId: String,
    val iconUrl: String?,
    val deviceType: DeviceType,
    var choose: Boolean = false
)
