/*
 * Holds one device-management entry: key, type, a nullable device or group id, display bean, room
 * and two ordering values.
 */
package com.aldano.feature.main.device.model

import com.aldano.core.model.ui.HDeviceBean

data class DeviceManagementItem(
    val key: String,
    val type: DeviceManagementItemType,
    val deviceId: String?,
    val groupId: Long?,
    val deviceUi: HDeviceBean,
    val roomId: Long?,
    val homeDisplayOrder: Int,
    val displayOrder: Int,
)
