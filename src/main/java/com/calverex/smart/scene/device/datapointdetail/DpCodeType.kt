package com.calverex.smart.scene.device.datapointdetail

/** The kind of a device function in the action list: a plain data point or a light's colour function. */
enum class DpCodeType(val type: Int) {
    FUNCTION_TYPE_COMMON(0),
    FUNCTION_TYPE_LIGHT(1),
}
