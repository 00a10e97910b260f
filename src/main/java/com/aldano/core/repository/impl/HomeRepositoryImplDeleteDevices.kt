/*
 * Deletes each device through the Tuya data source, stopping at the first failure, then reloads
 * the home and checks that none of the deleted ids remain, retrying the reload once before giving
 * up.
 */
package com.aldano.core.repository.impl

import com.aldano.core.designsystem.R
import com.aldano.core.model.error.ExpectedBusinessException
import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun HomeRepositoryImpl.runDeleteDevices(deviceIds: List<String>, homeId: Long) {
    if (deviceIds.isEmpty()) return
    deviceIds.forEach { deviceId ->
        try {
            tuyaDeviceDataSource.deleteDevice(deviceId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to delete device: $deviceId")
            throw e
        }
    }
    loadHomeDetail(homeId)
    // Devices may still be listed right after removal; wait and refresh once more before checking again.
    if (hasAnyDeviceInHome(homeId, deviceIds)) {
        delay(1500L)
        loadHomeDetail(homeId)
    }
    // Still listed after the retry, so the deletion is reported as an expected business error with
    // localized text.
    if (hasAnyDeviceInHome(homeId, deviceIds)) {
        throw ExpectedBusinessException(context.getString(R.string.error_device_delete_failed))
    }
}
