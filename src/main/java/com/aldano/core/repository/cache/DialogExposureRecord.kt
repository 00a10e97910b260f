package com.aldano.core.repository.cache

import kotlinx.serialization.Serializable

/**
 * Dialog 노출 기록.
 *
 * @param totalCount 누적 노출 횟수.
 * @param dailyCount 당일([dailyDate]) 노출 횟수.
 * @param dailyDate [dailyCount] 가 집계된 날짜.
 * @param lastShownTimestamp 마지막 노출 시각.
 */
@Serializable
data class DialogExposureRecord(
    val totalCount: Int = 0,
    val dailyCount: Int = 0,
    val dailyDate: String = "",
    val lastShownTimestamp: Long = 0L,
)
