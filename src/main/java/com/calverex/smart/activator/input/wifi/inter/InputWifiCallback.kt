package com.calverex.smart.activator.input.wifi.inter

/** Told which network the user chose (or that the page was left) when the Wi-Fi input page quits. */
fun interface InputWifiCallback {
    fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum)
}
