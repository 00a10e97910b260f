package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.scene.model.constant.TimerType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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

/** A new schedule: today, at the present minute, run once, in the phone's time zone. */
fun Context.getDefaultTimer(): TimerExpression {
    val now = Date()
    return TimerExpression(
        date = SimpleDateFormat(getString(R.string.thing_scene_date), Locale.US).format(now),
        loops = TimerType.MODE_REPEAT_ONCE.type,
        time = SimpleDateFormat("HH:mm", Locale.US).format(now)
    )
}
