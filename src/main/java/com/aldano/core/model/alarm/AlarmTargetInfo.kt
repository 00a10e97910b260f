package com.aldano.core.model.alarm

/** 알람 대상 디바이스의 표시용 정보. */
data class AlarmTargetInfo(
    val deviceName: String?,
    val homeName: String?,
)
