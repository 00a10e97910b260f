package com.calverex.smart.activator.matter.ui.adapter

import androidx.annotation.StringRes

/**
 * One permission the Matter search lacks: 101 Bluetooth, 102 Wi-Fi, any other type location.
 */
data class PermissionDisplayInfo(
    val type: Int,
    @StringRes val titleRes: Int,
    @StringRes val contentRes: Int
)
