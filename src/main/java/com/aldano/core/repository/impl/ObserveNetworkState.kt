/*
 * Reloads the current home's default data each time the network comes back after subscription
 * starts.
 */
package com.aldano.core.repository.impl

import com.aldano.core.network.model.NetworkState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 네트워크 연결 상태 구독
 */
internal suspend fun HomeRepositoryImpl.observeNetworkState() {
    // Only later changes count: the states true, false, true give one reload, and only while the
    // current home id is positive.
    networkManager.observeNetworkState()
        .map { it is NetworkState.Connected }
        .distinctUntilChanged()
        // 구독 시점의 첫 상태는 건너뜀
        .drop(1)
        .filter { isAvailable -> isAvailable && currentHomeId.first() > 0L }
        .collect { loadHomeDetail(currentHomeId.first()) }
}
