package com.calverex.smart.scene.model.constant

/**
 * Light data points a light action may set.
 */
enum class LightType {
    LIGHT_TYPE_COLOR_OLD,
    LIGHT_TYPE_COLOR_LEGACY,
    LIGHT_TYPE_COLOR_NEW,
    LIGHT_TYPE_BRIGHT,
    LIGHT_TYPE_TEMP;
}
