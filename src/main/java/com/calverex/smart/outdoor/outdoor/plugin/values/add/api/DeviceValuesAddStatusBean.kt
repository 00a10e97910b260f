/*
 * Holds one service's subscription status; both dates default to -1 when not supplied, and only
 * hadPopup can change after construction.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api

import androidx.annotation.Keep

@Keep
data class DeviceValuesAddStatusBean(
    val commodityUrl: String?,
    val effectiveEndDate: Long = -1,
    val effectiveStartDate: Long = -1,
    val externalCode: String,
    var hadPopup: Boolean = false,
    val inService: Boolean?,
    val isPidHadVAS: Boolean?,
    val serviceProvider: String?
) {
    fun getIsPidHadVAS(): Boolean? = isPidHadVAS
}
