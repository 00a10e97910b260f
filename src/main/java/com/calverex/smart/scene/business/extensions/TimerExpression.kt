package com.calverex.smart.scene.business.extensions

import java.util.TimeZone

/**
 * 定时条件
 */
data class TimerExpression(
    val date: String? = "",
    val timeZoneId: String = TimeZone.getDefault().id,
    val loops: String? = "",
    val time: String? = ""
)
