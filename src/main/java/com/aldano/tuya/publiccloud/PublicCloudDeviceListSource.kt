/*
 * Abstraction over the SDK's public-cloud id list: a login check, an asynchronous refresh reported
 * through a callback, appending ids and a membership test.
 */
package com.aldano.tuya.publiccloud

/**
 * Boundary for the SDK's public-cloud device list. [addDevIds] and [fetchDeviceList]
 * change the SDK's shared public-cloud device id list. [isLoggedIn] reads the SDK user state.
 */
internal interface PublicCloudDeviceListSource {
    val isLoggedIn: Boolean
    fun fetchDeviceList(onResult: (Result<List<String>>) -> Unit)
    fun addDevIds(devIds: List<String>): Boolean
    fun contains(devId: String): Boolean
}
