/*
 * Refreshes the selected home when its rooms change, following the home id as it switches.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import timber.log.Timber

/**
 * 현재 홈의 방 변경 이벤트를 구독해 홈 정보를 새로고침합니다.
 */
internal suspend fun HomeRepositoryImpl.observeCurrentHomeId() {
    // A new id cancels the old room subscription, and debounce(600) turns a burst of room events
    // into one reload.
    currentHomeId
        .filter { it > 0L }
        .distinctUntilChanged()
        .collectLatest { homeId ->
            tuyaHomeDataSource.roomChangeEvents(homeId)
                .debounce(600)
                .collectLatest {
                    Timber.d("roomChangeEvent received, refreshing homeId=$homeId")
                    // Failures are logged and not rethrown, so room events keep being collected.
                    runCatching { loadHomeDetail(homeId) }
                        .onFailure { Timber.e(it, "room change refresh failed, homeId=$homeId") }
                }
        }
}
