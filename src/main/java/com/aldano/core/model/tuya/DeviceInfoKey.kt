/*
 * Equality and hashing cover all four fields, and only roomId may be null.
 */
package com.aldano.core.model.tuya

data class DeviceInfoKey(
    val name: String,
    val iconUrl: String,
    val roomId: Long?,
    val deviceCategory: String
)
