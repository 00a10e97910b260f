package com.calverex.smart.activator.input.wifi.inter

/** How the Wi-Fi input page was left. */
enum class InputWifiClickTypeEnum {
    CONFIRM,
    CANCEL,
    SKIP,
    MIX_FREQ,
    NOT_FIND_WIFI
}
