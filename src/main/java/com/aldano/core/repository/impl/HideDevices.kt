/*
 * Hides devices optimistically, so the local flag flips before any Tuya call and the home reload
 * then either confirms it or overwrites it.
 */
package com.aldano.core.repository.impl

import timber.log.Timber

/**
 * Marks the devices hidden locally, then persists the change via Tuya.
 * On failure the home is reloaded to roll back the local change.
 */
internal suspend fun HomeRepositoryImpl.hideDevices(deviceIds: List<String>, homeId: Long) {
    // An empty list returns without reloading.
    if (deviceIds.isEmpty()) return

    // 1. Mark devices hidden locally first
    deviceIds.forEach { deviceId ->
        homeDataSource.setDeviceHidden(deviceId, true)
    }

    try {
        // 2. Persist via Tuya
        deviceIds.forEach { deviceId ->
            tuyaDeviceDataSource.removeFromGroup(homeId, deviceId, null)
        }
        // 3. Reload the home
        loadHomeDetail(homeId)
    } catch (e: Exception) {
        Timber.e(e, "Failed to hide devices via Tuya API, rolling back")
        // 4. Reload the home to roll back the local change
        loadHomeDetail(homeId)
        // The error is rethrown after the rollback, but if the rollback reload itself throws, that
        // exception replaces this one.
        throw e
    }
}
