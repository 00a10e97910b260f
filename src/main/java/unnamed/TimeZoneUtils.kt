package unnamed

import android.text.TextUtils
import java.util.TimeZone

/**
 * desc   : 从默认时区的显示名中取 UTC 偏移, 显示名无符号时按时区标准偏移计算, 取不到时为 +08:00
 */
object TimeZoneUtils {
    fun utcOffset(): String? {
        val timeZone = TimeZone.getDefault()
        if (timeZone != null) {
            val displayName = timeZone.displayName
            if (!TextUtils.isEmpty(displayName)) {
                // Takes the text from the first '+' (else the first '-') to the end, so "GMT+0530"
                // gives "+05:30". A name with no sign gives the zone's standard offset, e.g. "-03:00".
                var index = displayName.indexOf("+", 0, false)
                if (index == -1) {
                    index = displayName.indexOf("-", 0, false)
                }
                val offset = if (index != -1) displayName.substring(index)
                else com.calverex.smart.utils.TimeZoneUtils.getTimezoneGCMById(timeZone.id)
                if (!offset.contains(":")) {
                    val start = offset.substring(0, 3)
                    val end = offset.substring(3)
                    return "$start:$end"
                }
                return offset
            }
        }
        return "+08:00"
    }
}
