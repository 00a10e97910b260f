/*
 * Sends a quick-toggle DP command and records its lifecycle as breadcrumbs under the api label
 * "publishDps". It records one breadcrumb before the repository call and one callback breadcrumb
 * after it, so every attempt shows up as a send/callback pair.
 */
package com.aldano.feature.main.main

import com.aldano.core.base.error.SentryBreadcrumbBridge
import com.aldano.core.designsystem.R as designR
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.errorCaseLabel
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.tuya.DPRequest

/**
 * groupId 유무에 따라 분기한다:
 *   - groupId != null -> controlGroup(groupId, dpRequest)
 *   - groupId == null -> controlDevice(dpRequest)
 *
 * 실패 시 요청을 다시 전달하고, 무시할 오류가 아니면 메시지(d1)를 노출한다.
 */
internal suspend fun MainTabViewModel.controlQuickToggle(dpRequest: DPRequest) {
    // The send breadcrumb is emitted before the repository call, so the attempt is recorded even
    // when the call fails.
    SentryBreadcrumbBridge.emit(
        SentryBreadcrumbBridge.Crumb.SendCommand(api = "publishDps", dpId = dpRequest.dpId),
    )
    val result: AppResult<Unit> = if (dpRequest.groupId != null) {
        homeRepository.controlGroup(dpRequest.groupId!!, dpRequest)
    } else {
        homeRepository.controlDevice(dpRequest)
    }
    when (result) {
        is AppResult.Success<*> -> {
            SentryBreadcrumbBridge.emit(
                SentryBreadcrumbBridge.Crumb.Callback(api = "publishDps", errorCode = null, success = true),
            )
        }
        is AppResult.Failure -> {
            val error = result.error
            // Failure callbacks carry the error's case label as errorCode, while success callbacks
            // pass null.
            SentryBreadcrumbBridge.emit(
                SentryBreadcrumbBridge.Crumb.Callback(api = "publishDps", errorCode = error.errorCaseLabel(), success = false),
            )
            // The request is re-emitted on every failure, swallowed errors included; only the user
            // message depends on shouldSwallow.
            mutableDpRequests.emit(dpRequest)
            if (!error.shouldSwallow()) {
                sendMessage(designR.string.d1)
            }
        }
    }
}
