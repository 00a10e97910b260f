/*
 * Flags each group hidden in the home data source, then calls Tuya removeFromGroup per group and
 * reloads the home; any failure reloads the home and rethrows.
 */
package com.aldano.core.repository.impl

import timber.log.Timber

internal suspend fun HomeRepositoryImpl.runHideGroups(groupIds: List<Long>, homeId: Long) {
    if (groupIds.isEmpty()) return
    groupIds.forEach { groupId -> homeDataSource.setGroupHidden(groupId, true) }
    try {
        groupIds.forEach { groupId -> tuyaDeviceDataSource.removeFromGroup(homeId, null, groupId) }
        loadHomeDetail(homeId)
    } catch (e: Exception) {
        Timber.e(e, "Failed to hide groups via Tuya API, rolling back")
        loadHomeDetail(homeId)
        throw e
    }
}
