/*
 * Shows hidden groups in a home. It clears local hidden flags first, asks the remote home to show
 * each group, then reloads the home detail. An empty list returns early.
 */
package com.aldano.core.repository.impl

import timber.log.Timber

internal suspend fun showGroups(self: HomeRepositoryImpl, groupIds: List<Long>, homeId: Long) {
    if (groupIds.isEmpty()) return

    for (groupId in groupIds) {
        self.homeDataSource.setGroupHidden(groupId, false)
    }

    try {
        for (groupId in groupIds) {
            self.tuyaDeviceDataSource.addToGroup(
                homeId = homeId,
                devId = null,
                groupId = groupId,
            )
        }
        self.loadHomeDetail(homeId)
    } catch (e: Exception) {
        Timber.e(e, "Failed to show groups via Tuya API, rolling back")
        // The reload runs on failure too, then the exception is rethrown to the caller.
        self.loadHomeDetail(homeId)
        throw e
    }
}
