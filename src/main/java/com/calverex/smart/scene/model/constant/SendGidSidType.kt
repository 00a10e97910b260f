package com.calverex.smart.scene.model.constant

/**
 * Whether a local (Zigbee) scene's ids are written to or cleared from a device.
 */
enum class SendGidSidType(val type: Int) {
    ACTION_TYPE_ADD(1),
    ACTION_TYPE_DELETE(2);
}
