package com.aldano.feature.main.main

import com.aldano.core.designsystem.R as designR
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow

/**
 * UiIntent.ExecuteScene 핸들러.
 *
 * 성공 시 I4 메시지, 실패 시(무시할 오류가 아니면) d1 메시지 노출.
 */
internal suspend fun MainTabViewModel.runExecuteScene(sceneId: String) {
    // The scene runs in whatever home is current when called. A swallowed failure shows no
    // message.
    when (val result = homeRepository.executeScene(uiState.value.currentHomeId, sceneId)) {
        is AppResult.Success -> {
            sendMessage(designR.string.I4)
        }
        is AppResult.Failure -> {
            if (!result.error.shouldSwallow()) {
                sendMessage(designR.string.d1)
            }
        }
    }
}
