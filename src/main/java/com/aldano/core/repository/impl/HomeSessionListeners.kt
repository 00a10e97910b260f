/*
 * Long-running collectors keep the repository's home data in step with outside events; each
 * suspends for as long as its source flow stays active.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import timber.log.Timber

internal suspend fun collectHomeChanges(repository: HomeRepositoryImpl) {
    repository.tuyaHomeDataSource.observeHomeChanges().collect(HomeChangeCollector(repository))
}

/**
 * Non-positive ids are skipped and repeats dropped, and collectLatest cancels the previous home's
 * room subscription when the id changes.
 */
@OptIn(kotlinx.coroutines.FlowPreview::class)
internal suspend fun collectCurrentHomeRooms(repository: HomeRepositoryImpl) {
    // 현재 홈이 바뀔 때마다 그 홈의 룸 변경을 새로 구독하고, 변경이 오면 홈을 다시 갱신한다.
    repository.currentHomeId
        .filter { it > 0L }
        .distinctUntilChanged()
        .collectLatest { homeId ->
            repository.tuyaHomeDataSource.roomChangeEvents(homeId)
                .debounce(600L) // 짧은 간격으로 몰려오는 이벤트를 하나로 묶음
                .collectLatest { event ->
                    Timber.d("roomChangeEvent received, refreshing homeId=$homeId")
                    // runCatching keeps a failed reload from ending the room subscription.
                    runCatching { repository.loadHomeDetail(homeId) }
                        .onFailure { Timber.e(it, "room change refresh failed, homeId=$homeId") }
                }
        }
}
