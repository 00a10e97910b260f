/*
 * Refreshes on pull-down: clears the cached homes, resyncs the remote list, decides which home is
 * current, and loads that home's detail.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.flow.first

/** 下拉时刷新
 */
internal suspend fun HomeRepositoryImpl.refreshBySwipe() {
    clearHomeCache()
    val remote = syncHomeList()

    // 下拉时优先保持当前 homeId；只有当前 home 不存在或状态为 1、3 时才重新选择 homeId
    val currentHomeIdFromPref = hejhomeDataSource.getCurrentHomeId().first() ?: 0L
    val resolvedHomeId = if (currentHomeIdFromPref > 0L &&
        remote.any { it.homeId == currentHomeIdFromPref && it.homeStatus != 1 && it.homeStatus != 3 }
    ) currentHomeIdFromPref else ensureCurrentHomeSelected(remote)

    loadHomeDetail(resolvedHomeId)
}
