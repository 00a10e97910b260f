/*
 * Does the same steps as ShowDevicesRollback, but for groups. Local hidden flags are cleared, then
 * each group is re-added remotely and the home detail is reloaded, with a reload and rethrow if a
 * call fails.
 */
package com.aldano.core.repository.impl

import timber.log.Timber

internal class ShowGroupsRollback(
    private val groupIds: List<Long>,
    private val repository: HomeRepositoryImpl,
    private val homeId: Long
) {
    suspend fun run() {
        if (groupIds.isEmpty()) return
        groupIds.forEach { repository.homeDataSource.setGroupHidden(it, false) }
        try {
            // Here the device id is null and the group id is passed. An empty groupIds list
            // returns before this point, so it triggers no reload.
            groupIds.forEach { repository.tuyaDeviceDataSource.addToGroup(homeId, null, it) }
            repository.loadHomeDetail(homeId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to show groups via Tuya API, rolling back")
            repository.loadHomeDetail(homeId)
            throw e
        }
    }
}
