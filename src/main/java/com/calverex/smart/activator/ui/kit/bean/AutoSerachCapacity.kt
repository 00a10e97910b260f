package com.calverex.smart.activator.ui.kit.bean

import java.io.Serializable

/**
 * What the add-device page's automatic scan listens for, from the app's bundled
 * activator_auto_serach_capacity.json: the names of the search types ("ez", "ble", "zigbee",
 * "lightning", "wired", "matter").
 */
class AutoSerachCapacity : Serializable {
    var searchTypes: MutableList<String> = ArrayList()

    fun isSearchTypeEZ(): Boolean = searchTypes.contains("ez")

    fun isSearchTypeBle(): Boolean = searchTypes.contains("ble")

    fun isSearchTypeZigbee(): Boolean = searchTypes.contains("zigbee")

    fun isSearchTypePegasus(): Boolean = searchTypes.contains("lightning")

    fun isSearchTypeWired(): Boolean = searchTypes.contains("wired")

    fun isSearchTypeMatter(): Boolean = searchTypes.contains("matter")

    override fun toString(): String = "AutoSerachCapacity(searchTypes=$searchTypes)"
}
