package com.calverex.smart.album.utils

import android.content.Context
import android.text.format.DateFormat

object DateFormatUtils {
    /** The phone's year-month-day order as a pattern, e.g. "yyyy-MM-dd" or "MM-dd-yyyy". */
    @JvmStatic
    fun getYMDFormat(context: Context): String {
        val order = DateFormat.getDateFormatOrder(context)
        return order.joinToString("-") {
            when (it) {
                'y' -> "yyyy"
                'M' -> "MM"
                else -> "dd"
            }
        }
    }
}
