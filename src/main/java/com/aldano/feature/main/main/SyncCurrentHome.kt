package com.aldano.feature.main.main

import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.ui.HHomeBean
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * 선택된 집의 상세 데이터를 원격에서 동기화한다.
 *
 * 권한 거부(Permission.Denied) 시 해당 집을 초대 대기 상태로 두고,
 * 공유 멤버 정보를 다시 받아온다.
 */
internal suspend fun MainTabViewModel.syncCurrentHome(home: HHomeBean, previousHome: HHomeBean?) {
    val result = homeRepository.syncHomeDetails(home.id)
    if (result is AppResult.Failure) {
        val appError = result.error
        // Swallowed errors skip both the pending-invitation handling and the warning log.
        if (!appError.shouldSwallow()) {
            if (appError is AppError.PermissionError) {
                if (appError.permission is AppError.Permission.Denied) {
                    // 권한이 거부된 집을 초대 대기 목록에 추가
                    mutableUiState.update { it.copy(pendingInvitationHomeIds = it.pendingInvitationHomeIds + home.id) }
                    mutablePendingInvitation.value = home
                    // Only a different previous home with a positive id is renamed, so an id of 0
                    // or below, or the same home, is left alone.
                    if (previousHome != null && previousHome.id > 0L && previousHome.id != home.id) {
                        homeRepository.renameHome(previousHome.id, previousHome.name)
                    }
                    homeRepository.refreshSharedMembers()
                }
            }

            Timber.w("선택한 장소 상세 동기화 실패, homeId=${home.id}, appError=$appError")
        }
    }
    // 날씨 로딩 중이었다면 날씨 상태도 함께 초기화
    mutableUiState.update {
        // This runs after success or failure alike, so loading always ends and detailsSynced
        // becomes true. Weather is cleared only if it was still loading.
        if (it.isWeatherLoading) it.copy(isLoadingRemoteData = false, detailsSynced = true, weather = null, isWeatherLoading = false)
        else it.copy(isLoadingRemoteData = false, detailsSynced = true)
    }
}
