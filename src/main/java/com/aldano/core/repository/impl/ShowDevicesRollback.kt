/*
 * Makes the listed devices visible again. Their local hidden flags are cleared first, then each
 * device is re-added remotely and the home detail is reloaded. A failure is logged and rethrown
 * after another reload.
 */
package com.aldano.core.repository.impl

import timber.log.Timber

internal class ShowDevicesRollback(
    private val deviceIds: List<String>,
    private val repository: HomeRepositoryImpl,
    private val homeId: Long
) {
    suspend fun run() {
        if (deviceIds.isEmpty()) return
        deviceIds.forEach { repository.homeDataSource.setDeviceHidden(it, false) }
        try {
            // Each call passes a null group id, and the first call that fails skips the remaining
            // devices.
            deviceIds.forEach { repository.tuyaDeviceDataSource.addToGroup(homeId, it, null) }
            repository.loadHomeDetail(homeId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to show devices via Tuya API, rolling back")
            repository.loadHomeDetail(homeId)
            throw e
        }
    }
}
