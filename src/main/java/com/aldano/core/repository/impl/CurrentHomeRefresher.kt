/*
 * Acts as a Unit collector that, on each signal, reads the current home id once and reloads that
 * home's detail.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class CurrentHomeRefresher(
    private val repository: HomeRepositoryImpl,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = refreshCurrentHome(value)

    private suspend fun refreshCurrentHome(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        // first() takes a single snapshot of the id rather than following later changes.
        val homeId = repository.currentHomeId.first()
        // 유효한 홈이 선택되지 않은 상태면 무시
        if (homeId <= 0L) return
        repository.loadHomeDetail(homeId)
    }
}
