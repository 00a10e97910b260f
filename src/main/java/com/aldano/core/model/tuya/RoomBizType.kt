package com.aldano.core.model.tuya

/**
 * Kind of item placed in a room: a single device or a device group.
 */
enum class RoomBizType {
    DEVICE,
    GROUP,
}
