/*
 * Unread alarm data: newest time in milliseconds plus message IDs.
 */
package com.aldano.tuya.instance

data class UnreadAlarmInfo(
    val latestTimeMillis: Long,
    val msgIds: List<String>,
)
