package com.calverex.smart.activator.panel.search.sub.bean

/** A sub-device product the gateway can pair, and whether its devices can be put in a room. */
class DeviceSupportBean {
    var productId: String? = null
    var supportRoom: Boolean = false
}
