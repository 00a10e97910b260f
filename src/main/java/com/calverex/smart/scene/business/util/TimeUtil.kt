/*
 * A stateless set of time helpers. It formats timestamps as clock text that follows the device's
 * 12/24-hour setting and the locale's AM/PM position, and turns a second count into localized
 * hour/minute/second text. It also maps two-digit month strings and calendar dates to localized
 * names or weekday numbers, and measures the days elapsed since a timestamp. Localized text is
 * read from the resources of MicroContext.getApplication(), so that application must be reachable
 * before those methods run. The second-to-text path splits the count with sToHms, then hmsToS
 * joins its nonzero parts.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import android.provider.Settings
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.pack.R
import com.calverex.smart.utils.CommonUtil
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {

    fun format(time: Long, format: String): String {
        // A new formatter is built on every call, so no formatter instance is shared between
        // callers; the Long is passed to DateFormat.format as a boxed Number.
        val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
        return simpleDateFormat.format(time)
    }

    /**
     * @param context Context
     * @param time    时间戳
     * @return 格式化时间字符串
     **/
    fun format(context: Context, time: Long): String {
        val dateFormater: DateFormat
        //判断时间是不是12h
        val isTimeFormat24 = "12" == Settings.System.getString(
            context.contentResolver,
            Settings.System.TIME_12_24
        )
        // The flag is true only when the system TIME_12_24 setting is exactly "12", which selects
        // the 12-hour patterns; an unset (null) or "24" value falls to the HH pattern.
        if (isTimeFormat24) {
            // Locales whose best "hm" pattern starts with the AM/PM marker get it in front, for
            // example "aa h:mm:ss" instead of "h:mm:ss aa".
            val format: String = if (isAmPmAtStart) "aa h:mm:ss" else "h:mm:ss aa"
            dateFormater = SimpleDateFormat(format, Locale.getDefault())
        } else {
            dateFormater = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        }
        return dateFormater.format(Date(time))
    }


    /**
     * @param hms time by array Second
     * @return time string
     **/
    private fun hmsToS(hms: Array<Int>): String {
        // An all-zero array still yields "0" plus the second unit, so a zero duration never
        // produces an empty string.
        val isZero = hms[0] == 0 && hms[1] == 0 && hms[2] == 0
        if (isZero) {
            return "0" + MicroContext.getApplication().resources
                .getString(R.string.thing_countdown_second)
        }
        // Each nonzero part gets its unit string and zero parts are dropped with no separator, so
        // [1, 0, 5] becomes "1" + hour unit + "5" + second unit.
        val hour = if (hms[0] != 0) hms[0].toString() + MicroContext.getApplication()
            .getString(R.string.thing_countdown_hour) else ""
        val minute = if (hms[1] != 0) hms[1].toString() + MicroContext.getApplication()
            .getString(R.string.thing_countdown_minute) else ""
        val second = if (hms[2] != 0) hms[2].toString() + MicroContext.getApplication()
            .getString(R.string.thing_countdown_second) else ""

        return "$hour$minute$second"
    }

    /**
     * This is a getter, so the locale's pattern is looked up again on every access rather than
     * cached.
     */
    private val isAmPmAtStart: Boolean
        get() = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "hm").startsWith("a")


    /**
     * @param second
     * @return Array by time ,0 is hour,1 is minute,2 is second...
     **/
    private fun sToHms(second: Int): Array<Int> {
        // For example, 3725 gives hour 1, minute 3725 / 60 % 60 = 2 and second 5; a negative input
        // gives negative parts because integer division truncates toward zero.
        val hour = second / 3600
        val minute = second / 60 % 60
        return arrayOf(hour, minute, second % 60)
    }

    /**
     * 格式化月份
     * @param month 月
     * @return String
     */
    fun formatMonthString(month: String): String {

        // Matching is exact on two-digit text, so "1", "13" or an empty string all fall through to
        // the January string.
        return when (month) {
            "01" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_jan)
            }
            "02" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_feb)
            }
            "03" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_mar)
            }
            "04" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_apr)
            }
            "05" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_may)
            }
            "06" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_jun)
            }
            "07" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_jul)
            }
            "08" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_aug)
            }
            "09" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_sep)
            }
            "10" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_oct)
            }
            "11" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_nov)
            }
            "12" -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_dec)
            }
            else -> {
                MicroContext.getApplication().resources.getString(R.string.message_center_jan)
            }
        }
    }


    /**
     * 根据传入的 year month day 返回星期 1-7 代表周一至周日
     * @param y year
     * @param m month
     * @param d day
     * @return 格式化后星期的类型 1-7
     */
    fun formatWeekDay(y: Int, m: Int, d: Int): Int {
        var year = y
        var month = m
        var day = d

        // January and February are counted as months 13 and 14 of the previous year, which the
        // index formula below requires.
        if (month == 1 || month == 2) {
            month += 12
            year--
        }

        // Worked case: 2024-01-01 becomes month 13, year 2023, giving 1 + 26 + 8 + 2023 + 505 - 20
        // + 5 = 2548, whose remainder mod 7 is 0.
        val index: Int = day + 2 * month + 3 * (month + 1) / 5 + year + year / 4 - year / 100 + year / 400

        val type: Int = index % 7
        // The result is the remainder plus one, so remainder 0 returns 1; else can only be hit by
        // a negative index, which gives a negative remainder and also returns 1.
        return when (type) {
            0 -> {
                1
            }
            1 -> {
                2
            }
            2 -> {
                3
            }
            3 -> {
                4
            }
            4 -> {
                5
            }
            5 -> {
                6
            }
            6 -> {
                7
            }
            else -> {
                1
            }
        }
    }

    /**
     * 格式化星期显示
     * @param y year
     * @param m month
     * @param d day
     * @return 星期
     */
    fun formatWeekDayString(y: Int?, m: Int?, d: Int?): String {
        // If any of the three parts is null, the result is an empty string.
        if (y == null || m == null || d == null) return ""
        var year = y
        var month = m
        var day = d

        if (month == 1 || month == 2) {
            month += 12
            year--
        }

        val index: Int = day + 2 * month + 3 * (month + 1) / 5 + year + year / 4 - year / 100 + year / 400

        val type: Int = index % 7
        // The remainder comes from the same formula as formatWeekDay, so remainder 0 selects
        // single_week_one, and a negative remainder also falls back to it.
        return when (type) {
            0 -> {
                MicroContext.getApplication().resources.getString(R.string.single_week_one)
            }
            1 -> {
                MicroContext.getApplication().resources.getString(R.string.single_week_two)
            }
            2 -> {
                MicroContext.getApplication().resources.getString(R.string.single_week_three)
            }
            3 -> {
                MicroContext.getApplication().resources.getString(R.string.single_week_four)
            }
            4 -> {
                MicroContext.getApplication().resources.getString(R.string.single_week_five)
            }
            5 -> {
                MicroContext.getApplication().resources.getString(R.string.single_week_six)
            }
            6 -> {
                MicroContext.getApplication().resources.getString(R.string.single_week_seven)
            }
            else -> {
                MicroContext.getApplication().resources.getString(R.string.single_week_one)
            }
        }
    }

    /**
     * @param context Context
     * @param time 时间戳
     * @return 10:20 格式的时间字符串
     **/
    fun formatY(context: Context, time: Long): String {
        // This works like format(context, time) but drops the seconds field.
        val dateFormater: DateFormat
        //判断时间是不是12h
        val isTimeFormat24 = "12" == Settings.System.getString(
                context.contentResolver,
                Settings.System.TIME_12_24)
        if (isTimeFormat24) {
            val format: String = if (isAmPmAtStart) "aa h:mm" else "h:mm aa"
            dateFormater = SimpleDateFormat(format, Locale.getDefault())
        } else {
            dateFormater = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
        return dateFormater.format(Date(time))
    }

    public fun getRepeatString(context: Context, mode: String): String? {
        // The result comes entirely from CommonUtil, including any null it returns.
        return CommonUtil.getRepeatString(context, mode)
    }

    public fun getSpanDayByNow(time: Long): Double {
        // The elapsed milliseconds are divided by 86,400,000, the number in one day, giving a
        // fraction: a time twelve hours ago yields 0.5, and a future time yields a negative value.
        return (System.currentTimeMillis().toDouble() - time) / 86400000
    }

    public fun secondToShowText(second: Int): String {
        // For example, 90 splits into [0, 1, 30] and prints as "1" + minute unit + "30" + second
        // unit.
        return hmsToS(sToHms(second))
    }

}
