/*
 * Turns a room's devices and groups into uniform device-management entries. The list from
 * buildRoomProductItems is mapped one to one, keeping its order, and each entry's type says
 * whether deviceId or groupId is set.
 */
package com.aldano.feature.main.device.model

import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HGroupBean
import com.aldano.feature.main.home.HomeDeviceProduct
import com.aldano.feature.main.home.HomeGroupProduct
import com.aldano.feature.main.home.buildRoomProductItems
import com.aldano.feature.main.home.toDeviceBean

/**
 * Output order and length follow buildRoomProductItems, and the when needs no else branch because
 * the compiler accepts its two cases as covering every returned item.
 */
fun createDeviceManagementItems(
    selectedRoomId: Long,
    devices: List<HDeviceBean>,
    groups: List<HGroupBean>,
): List<DeviceManagementItem> = buildRoomProductItems(
    selectedRoomId = selectedRoomId,
    devices = devices,
    groups = groups,
).map { item ->
    when (item) {
        is HomeDeviceProduct -> {
            val device = item.device
            // The prefix keeps keys distinct across kinds: device id "7" gives "device_7", while a
            // group with id 7 gives "group_7".
            DeviceManagementItem(
                key = "device_${device.id}",
                type = DeviceManagementItemType.DEVICE,
                deviceId = device.id,
                groupId = null,
                deviceUi = device,
                roomId = device.roomId,
                homeDisplayOrder = device.homeDisplayOrder,
                displayOrder = device.displayOrder,
            )
        }

        is HomeGroupProduct -> {
            val group = item.group
            // Groups go through toDeviceBean so every entry carries an HDeviceBean, with deviceId
            // left null.
            DeviceManagementItem(
                key = "group_${group.id}",
                type = DeviceManagementItemType.GROUP,
                deviceId = null,
                groupId = group.id,
                deviceUi = group.toDeviceBean(),
                roomId = group.roomId,
                homeDisplayOrder = group.homeDisplayOrder,
                displayOrder = group.displayOrder,
            )
        }
    }
}
