package com.calverex.smart.scene.model.constant

/**
 * Whether a chosen target is a single device or a device group.
 */
enum class DeviceType {
    COMMON_DEVICE,
    GROUP_DEVICE;
}
