/*
 * A lookup from room position to a device-list flow; its default lambda gives null for any
 * position.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.model.device.DeviceChooseItem
import kotlinx.coroutines.flow.MutableStateFlow

val RoomDeviceListFlowLookup: (Int) -> MutableStateFlow<List<DeviceChooseItem>>? =
    { null }
