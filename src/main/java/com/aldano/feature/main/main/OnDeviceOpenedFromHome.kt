package com.aldano.feature.main.main

import com.aldano.core.model.alarm.AlarmWarnLevelStore
import com.aldano.core.model.alarm.PendingAlarmReads
import timber.log.Timber

/**
 * UiIntent.OnDeviceOpenedFromHome 핸들러.
 *
 * [AlarmWarnLevelStore]에서 현재 WARN 시각을 읽어 [PendingAlarmReads]에 등록하고,
 * 디바이스 `readProductWarn` 명령을 시도한다. 명령 실패는 로그만 남긴다.
 *
 * deviceId가 blank인 경우는 조용히 무시한다.
 */
internal suspend fun MainTabViewModel.onDeviceOpenedFromHome(deviceId: String) {
    if (deviceId.isBlank()) return

    // 1) 현재 AlarmWarnLevelStore에서 해당 디바이스 WARN의 atMillis를 읽어 pending 등록(없으면 현재 시각).
    val warn = AlarmWarnLevelStore.warns.value[deviceId]
    // The read is marked before the command is sent, so it stays recorded even if readProductWarn
    // fails. With no stored WARN, the current time is used.
    PendingAlarmReads.markRead(deviceId, warn?.atMillis ?: System.currentTimeMillis())

    // 2) 명령 송신.
    try {
        homeRepository.readProductWarn(deviceId)
    } catch (e: Exception) {
        Timber.e(e, "Failed to readProductWarn deviceId=$deviceId")
    }
}
