package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

/** Asks a device being paired (uuid, by its pairing mode) for the networks it can see. */
class WifiInfoRequestBean(
    var uuid: String? = null
) {
    var modeEnum: ThingDeviceActiveModeEnum? = null
        private set

    fun setModeEnum(mode: ThingDeviceActiveModeEnum) {
        modeEnum = mode
    }
}
