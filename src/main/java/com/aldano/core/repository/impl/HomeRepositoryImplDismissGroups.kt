/*
 * Dismisses each group through the Tuya data source and then the home data source; the first
 * failure is logged and rethrown, so later groups are skipped.
 */
package com.aldano.core.repository.impl

import timber.log.Timber

internal suspend fun HomeRepositoryImpl.runDismissGroups(groupIds: List<Long>) {
    if (groupIds.isEmpty()) return
    groupIds.forEach { groupId ->
        try {
            tuyaDeviceDataSource.deleteGroup(groupId)
            homeDataSource.deleteGroup(groupId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to dismiss group: $groupId")
            throw e
        }
    }
}
