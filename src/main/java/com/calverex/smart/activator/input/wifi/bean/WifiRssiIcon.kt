package com.calverex.smart.activator.input.wifi.bean

import androidx.annotation.DrawableRes
import com.calverex.smart.activator.input.wifi.R

/**
 * The Wi-Fi strength icon of a network row, weakest to strongest.
 */
enum class WifiRssiIcon(@DrawableRes val resId: Int) {
    STRENGTH_NONE(R.drawable.net_pool_wifi_error_dark),
    STRENGTH_1(R.drawable.net_pool_wifi_dark_1),
    STRENGTH_2(R.drawable.net_pool_wifi_dark_2),
    STRENGTH_3(R.drawable.net_pool_wifi_dark_3),
    STRENGTH_4(R.drawable.net_pool_wifi_dark_3),
}
