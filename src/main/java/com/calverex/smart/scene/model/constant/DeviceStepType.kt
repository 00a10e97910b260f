package com.calverex.smart.scene.model.constant

/**
 * Direction of a step ("dpStep") action.
 */
enum class DeviceStepType(val type: String) {
    HIGH("high"),
    LOW("low");
}
