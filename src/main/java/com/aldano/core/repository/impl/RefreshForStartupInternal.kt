/*
 * At startup, loads the stored home's detail from cache when it is usable; otherwise syncs the
 * remote list, reselects a home and loads it.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.flow.first

/** 启动时刷新私有实现
 */
internal suspend fun HomeRepositoryImpl.refreshForStartupInternal() {
    val currentHomeId = hejhomeDataSource.getCurrentHomeId().first() ?: 0L
    val current = if (currentHomeId > 0) {
        // Only locally observed homes are checked here, so no sync happens when the cached home
        // qualifies.
        observeHomes().first().firstOrNull { it.id == currentHomeId }
    } else null
    if (current != null && current.homeStatus != 1 && current.homeStatus != 3) {
        loadHomeDetail(currentHomeId); return
    }
    val remote = syncHomeList()
    val newHomeId = ensureCurrentHomeSelected(remote)
    loadHomeDetail(newHomeId)
}
