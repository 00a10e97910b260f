/*
 * Function object returning the Tuya device data source's nullable answer on whether a device id
 * is known, unchanged.
 */
package com.aldano.core.repository.impl

import com.aldano.tuya.datasource.TuyaDeviceDataSource

internal class DroppedDeviceCheck(
    private val dataSource: TuyaDeviceDataSource
) : (String) -> Boolean? {
    override fun invoke(deviceId: String): Boolean? =
        dataSource.isDeviceOnlineCached(deviceId)
}
