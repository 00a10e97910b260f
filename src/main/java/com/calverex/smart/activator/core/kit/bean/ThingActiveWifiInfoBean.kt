package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * A network a device (or the phone) can see while pairing: its name, whether it needs a password
 * (1) or not (0), its signal strength and its security type.
 */
data class ThingActiveWifiInfoBean(
    var ssid: String = "",
    var sec: Int = 0,
    var needPwd: Int = 1,
    var rssi: Int = 0
) : Serializable
