package com.calverex.smart.activator.input.wifi.inter

import com.calverex.smart.sdk.bean.WiFiScanResult

/** The networks a device saw, or null when it could not tell. */
interface WifiRequestCallback {
    fun onRequestCallback(wifiList: List<WiFiScanResult>?)
}
