package com.aldano.core.model.alarm

/**
 * 알람 알림의 detail 팝업에 표시할 데이터.
 */
data class AlarmPopupData(
    val devId: String,
    val typeContent: String,
    val occurredAtMillis: Long,
    val alarmId: String,
    val deviceName: String? = null,
    val homeName: String? = null,
    val timeFromServer: Boolean = true,
)
