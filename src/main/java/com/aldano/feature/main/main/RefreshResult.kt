package com.aldano.feature.main.main

import com.aldano.core.model.error.AppResult
import kotlinx.coroutines.flow.update

/**
 * UiIntent.Refresh 핸들러.
 *
 * 홈 목록을 갱신하고 UI 상태를 재설정한다. 성공 시 [MainTabViewModel.awaitHomeReadyForKpi]를
 * await 한 뒤 반환한다.
 */
internal suspend fun MainTabViewModel.refreshResult(): AppResult<Unit> {
    val result = homeRepository.refreshHomes()
    // The refresh flags are reset on both success and failure, so the refresh indicator does not
    // stay on.
    mutableUiState.update {
        it.copy(
            isRefreshing = false,
            lastRefreshSucceeded = result is AppResult.Success<*>,
            refreshCompletedAtMs = System.currentTimeMillis(),
        )
    }
    // 성공 시 홈이 KPI 준비 상태가 될 때까지 기다린 뒤 반환한다.
    if (result is AppResult.Success<*>) {
        awaitHomeReadyForKpi()
    }
    return result
}
