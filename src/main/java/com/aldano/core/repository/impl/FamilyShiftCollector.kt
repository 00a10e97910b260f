/*
 * Each pair's home ID is compared with the persisted current home; on a change the ID is set in
 * memory and in storage, home data is reloaded, and weather is refreshed last.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * 패밀리 시프트 처리 — 저장된 현재 홈과 같으면 스킵하고,
 * 다르면 홈 ID를 저장한 뒤 홈 데이터를 다시 불러온다.
 */
internal class FamilyShiftCollector(
    private val impl: HomeRepositoryImpl,
    private val scope: CoroutineScope,
) : FlowCollector<Pair<Long, String>> {

    override suspend fun emit(value: Pair<Long, String>) {
        onFamilyShift(value)
    }

    private suspend fun onFamilyShift(familyShift: Pair<Long, String>) {
        // Only the home ID is used; the string half is ignored.
        val (serverHomeId, _) = familyShift
        val stored = impl.hejhomeDataSource.getCurrentHomeId().first()
        // A null stored ID counts as a change, e.g. stored null with server 7 applies home 7.
        if (stored != null && stored == serverHomeId) return

        Timber.d("familyShift: homeId=$serverHomeId, stored=$stored")
        impl.currentHomeIdSource.value = serverHomeId
        impl.hejhomeDataSource.setCurrentHomeId(serverHomeId)
        // 새로고침 실패는 로그만 남기고 계속 진행
        scope.runCatching { impl.loadHomeDetail(serverHomeId) }
            .onFailure { Timber.e(it, "familyShift refresh failed, homeId=$serverHomeId") }
        impl.refreshWeatherCache()
    }
}
