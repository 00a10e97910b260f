/*
 * Removes devices through Tuya one by one and stops at the first failure. It then confirms the
 * removal by checking the reloaded home rather than trusting the remove calls alone.
 */
package com.aldano.core.repository.impl

import com.aldano.core.designsystem.R
import com.aldano.core.model.error.ExpectedBusinessException
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Deletes the devices, then reloads the home. If the devices are still listed, reloads once
 * more after a short delay and fails if they remain.
 */
internal suspend fun HomeRepositoryImpl.deleteDevices(deviceIds: List<String>, homeId: Long) {
    // An empty list returns before any reload.
    if (deviceIds.isEmpty()) return
    for (deviceId in deviceIds) {
        try {
            tuyaDeviceDataSource.deleteDevice(deviceId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to delete device: $deviceId")
            throw e
        }
    }
    loadHomeDetail(homeId)
    // One retry: if the first reload still lists any of the ids, it waits 1.5 s and reloads again.
    if (hasAnyDeviceInHome(homeId, deviceIds)) {
        delay(1_500L)
        loadHomeDetail(homeId)
    }
    // If the ids are still listed after the second reload, it raises a user-facing error from the
    // string resource.
    if (hasAnyDeviceInHome(homeId, deviceIds)) {
        throw ExpectedBusinessException(context.getString(R.string.device_delete_failed))
    }
}
