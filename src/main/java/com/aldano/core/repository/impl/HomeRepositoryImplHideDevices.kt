/*
 * Flags each device hidden in the home data source, then calls Tuya removeFromGroup per device and
 * reloads the home; any failure reloads the home and rethrows.
 */
package com.aldano.core.repository.impl

import timber.log.Timber

internal suspend fun HomeRepositoryImpl.runHideDevices(deviceIds: List<String>, homeId: Long) {
    if (deviceIds.isEmpty()) return
    deviceIds.forEach { deviceId -> homeDataSource.setDeviceHidden(deviceId, true) }
    try {
        deviceIds.forEach { deviceId -> tuyaDeviceDataSource.removeFromGroup(homeId, deviceId, null) }
        loadHomeDetail(homeId)
    } catch (e: Exception) {
        Timber.e(e, "Failed to hide devices via Tuya API, rolling back")
        loadHomeDetail(homeId)
        throw e
    }
}
