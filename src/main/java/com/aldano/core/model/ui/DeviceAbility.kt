package com.aldano.core.model.ui

/**
 * What a device card can do beyond opening its panel.
 */
enum class DeviceAbility {
    LIGHT_SWITCH,
    UNKNOWN,
}
