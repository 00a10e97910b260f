/*
 * Holds the display data for one auto-scan menu entry: title and optional texts, colors and icons,
 * warning and animation flags, an optional list of scanned devices and a status code. Constant
 * tags tell entry kinds apart.
 */
package com.calverex.smart.activator.home.entrance.autoscan.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * As a data class, equality and hash cover every constructor property, mutable ones included, so
 * changing title or status changes equality.
 */
data class AutoScanMenuItemBean(
    var title: String,
    val content: String? = null,
    val tag: String,
    val titleColor: Int? = null,
    var subtitle: String? = null,
    var helperText: String? = null,
    val iconRes: Int? = null,
    val iconFont: String? = null,
    var leadingIcon: String? = null,
    var trailingFirstIcon: String? = null,
    var trailingSecondIcon: String? = null,
    var trailingText: String? = null,
    var showWarningIc: Boolean = false,
    var showAnim: Boolean = false,
    var searchList: List<ThingActivatorScanDeviceBean>? = null,
    var status: Int = MODULE_STATUS_AVAILABLE,
    var extData: String? = null
) {

    companion object {
        /**
         * New items get status MODULE_STATUS_AVAILABLE unless another code is passed.
         */
        const val MODULE_STATUS_UNKNOWN = -1
        const val MODULE_STATUS_UNABLE = 10
        const val MODULE_STATUS_AVAILABLE = 11
        /**
         * Tag has no default, so every item must be given one.
         */
        const val MENU_TAG_SEARCH_FAILURE = "search_failed"
        const val MENU_TAG_BLE_SEARCH_FAILURE = "ble_search_failed"
        const val MENU_TAG_SEARCHING_TITLE = "searching_title"
        const val MENU_TAG_SEARCHING_BODY = "searching_body_anim"
        const val MENU_TAG_WAITING_START_TITLE = "wait_for_start_title"
        const val MENU_TAG_BLE_CONFIG = "bluetooth_config"
        const val MENU_TAG_WIFI_CONFIG = "wifi_config"
        const val MENU_TAG_GATEWAY_CONFIG = "gateway_config"
        const val MENU_TAG_MANUAL_TITLE_FOOTER = "manual_footer"
        const val MENU_TAG_DEV_LIST = "search_dev_success"
    }
}
