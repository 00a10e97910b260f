package com.aldano.feature.main.device.model

/** Whether a device management row stands for a device or a group. */
enum class DeviceManagementItemType {
    DEVICE,
    GROUP,
}
