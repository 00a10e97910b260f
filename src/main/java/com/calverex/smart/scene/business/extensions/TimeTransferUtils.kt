/*
 * Helpers for "HH:mm" clock strings: one labels an end time as today or next day against a start
 * time, the other rewrites a 24-hour time in 12-hour form.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeTransferUtils {

    private val SDF_24_HOUR = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own 12-hour formatter.
     */
    private val THREAD_LOCAL_SDF_12_HOUR: ThreadLocal<SimpleDateFormat?> =
        object : ThreadLocal<SimpleDateFormat?>() {
            override fun initialValue(): SimpleDateFormat {
                return SimpleDateFormat(
                    "a hh:mm", Locale.getDefault()
                )
            }
        }

    /**
     * 跨天事件判断
     */
    fun judgeDay(mContext: Context, start: String?, end: String): String {
        // Zero-padded "HH:mm" strings sort in time order, so start "22:00" and end "06:30" give
        // next day, while equal times give today; start must be non-null.
        return if (end.compareTo(start!!) < 0) {
            mContext.resources.getString(R.string.scene_next_day)
        } else {
            mContext.resources.getString(R.string.scene_today)
        }
    }

    /**
     * 24小时转12小时
     */
    fun twentyfourTo12(time: String?): String? {
        try {
            val date: Date? = if (time != null) SDF_24_HOUR.parse(time) else null
            // For example, "13:05" becomes "PM 01:05", with the marker text set by the default
            // locale.
            if (date != null) return THREAD_LOCAL_SDF_12_HOUR.get()?.format(date)
        } catch (e: ParseException) {
            L.e("TimeTransferUtils", e.message)
        }
        // Null or unparseable input is returned unchanged.
        return time
    }
}
