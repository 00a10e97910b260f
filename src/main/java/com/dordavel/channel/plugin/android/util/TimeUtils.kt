package com.dordavel.channel.plugin.android.util

import java.text.DateFormat
import java.util.Date

object TimeUtils {
    /** A time in epoch milliseconds as a date and time in the device's locale. */
    @JvmStatic
    fun formatDatetime(millis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(millis))
}
