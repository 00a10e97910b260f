/*
 * Holds a latest time in milliseconds alongside a list of message ids.
 */
package com.aldano.core.repository

data class DeviceUnreadAlarmInfo(
    val latestTimeMillis: Long,
    val msgIds: List<String>,
)
