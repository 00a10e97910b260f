package com.aldano.tuya.instance

/**
 * Tuya 메시지/알람 인스턴스
 *
 * 알림 쌓였는지 확인용
 *
 */
interface TuyaMessageInstance {

    /**
     * 미확인 알람 존재 여부
     *
     */
    suspend fun hasUnreadMessages(): Boolean

    /**
     * Maps each String key to its newest alarm time and its message ids.
     */
    suspend fun getUnreadAlarms(): Map<String, UnreadAlarmInfo>
}
