package com.aldano.widget

/**
 * Plain data class for widget device items.
 */
data class WidgetDeviceItem(
    val key: String,
    val name: String,
    val iconUrl: String,
    val isOnline: Boolean,
    val switchDpId: String,
    val switchValue: Boolean,
    val homeDisplayOrder: Int,
    val groupId: Long?
)
