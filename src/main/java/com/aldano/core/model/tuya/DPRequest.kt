/*
 * Bundles a device id, dp id and untyped value, and groupId stays null unless set.
 */
package com.aldano.core.model.tuya

data class DPRequest(
    val devId: String,
    val dpId: String,
    val value: Any,
    val groupId: Long? = null,
    val isPowerToggle: Boolean = false,
)
