package com.calverex.smart.camera.wifiswitch.bean

/**
 * A Wi-Fi network as the camera reports it: its name and signal (0..100).
 */
class WifiValueBean {
    var ssid: String? = null
    var signal: Int = 0
}
