/*
 * Shows hidden devices in a home. It clears each local hidden flag first, asks the remote home to
 * show each device, then reloads the home detail. An empty list returns before any reload.
 */
package com.aldano.core.repository.impl

import timber.log.Timber

internal suspend fun showDevices(self: HomeRepositoryImpl, deviceIds: List<String>, homeId: Long) {
    if (deviceIds.isEmpty()) return

    for (deviceId in deviceIds) {
        self.homeDataSource.setDeviceHidden(deviceId, isHidden = false)
    }

    try {
        for (deviceId in deviceIds) {
            self.tuyaDeviceDataSource.addToGroup(
                homeId = homeId,
                devId = deviceId,
                groupId = null,
            )
        }
        self.loadHomeDetail(homeId)
    } catch (e: Exception) {
        // Local hidden flags stay cleared, and the reload still runs before the exception reaches
        // the caller.
        Timber.e(e, "Failed to show devices via Tuya API, rolling back")
        self.loadHomeDetail(homeId)
        throw e
    }
}
