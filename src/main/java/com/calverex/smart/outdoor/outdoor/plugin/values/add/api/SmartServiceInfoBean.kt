/*
 * Links a device id to its service statuses by key; abilityMap defaults to an empty,
 * insertion-ordered map.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api

import androidx.annotation.Keep

@Keep
data class SmartServiceInfoBean(
    val uuid: String,
    val devId: String,
    val abilityMap: Map<String, DeviceValuesAddStatusBean>? = LinkedHashMap()
)
