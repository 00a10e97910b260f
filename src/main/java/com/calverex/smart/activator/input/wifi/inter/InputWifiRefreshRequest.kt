package com.calverex.smart.activator.input.wifi.inter

/** Asks the page's caller for a fresh list of the networks the device can see. */
interface InputWifiRefreshRequest {
    fun request(inputType: String, callback: WifiRequestCallback)
}
