package com.aldano.tuya.datasource

/**
 * Tuya 제품 경고 정보를 나타내는 data class
 */
data class TuyaProductWarn(
    val devId: String,
    val warnLevel: Int,
    val latestWarnTimeMillis: Long,
    val uid: String,
    val lastProdWarnId: Long,
    val content: String,
)
