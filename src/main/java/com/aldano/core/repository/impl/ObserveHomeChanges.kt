/*
 * Routes each Tuya home change event to one repository call for that event's home id.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.TuyaHomeChangeEvent

/**
 * Tuya 홈 변화 이벤트 구독
 *
 * 이벤트 종류(HomeAdded, HomeInvited, HomeRemoved, HomeInfoChanged)별로 처리합니다.
 */
internal suspend fun HomeRepositoryImpl.observeHomeChanges() {
    // collect suspends here, so the caller's coroutine stays busy until the event flow completes
    // or is cancelled.
    tuyaHomeDataSource.observeHomeChanges()
        .collect { event ->
            when (event) {
                is TuyaHomeChangeEvent.HomeAdded -> this.handleHomeAdded(event.homeId)
                is TuyaHomeChangeEvent.HomeInvited -> this.handleHomeInvited(event.homeId, event.homeName.orEmpty())
                is TuyaHomeChangeEvent.HomeRemoved -> this.handleHomeRemoved(event.homeId)
                is TuyaHomeChangeEvent.HomeInfoChanged -> this.handleHomeInfoChanged(event.homeId)
            }
        }
}
