/*
 * Dismisses each group through Tuya and then deletes it locally, in list order.
 */
package com.aldano.core.repository.impl

import timber.log.Timber

internal suspend fun HomeRepositoryImpl.dismissGroups(groupIds: List<Long>) {
    if (groupIds.isEmpty()) return
    for (groupId in groupIds) {
        try {
            tuyaDeviceDataSource.deleteGroup(groupId)
            // Local deletion runs only after the Tuya dismissal succeeds, and a failure stops the
            // loop with earlier groups already dismissed.
            homeDataSource.deleteGroup(groupId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to dismiss group: $groupId")
            throw e
        }
    }
}
