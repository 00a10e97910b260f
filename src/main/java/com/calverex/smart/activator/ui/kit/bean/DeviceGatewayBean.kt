package com.calverex.smart.activator.ui.kit.bean

import java.io.Serializable

/**
 * A gateway of the home that sub-devices can be paired through.
 */
open class DeviceGatewayBean : Serializable {
    var devId: String? = null
    var devName: String? = null
    var isOnline: Boolean = false
}
