/*
 * Turns a repeat-mode string into a display label for restart timers by mapping four fixed
 * seven-character patterns to string resources and handing every other value to a shared helper.
 */
package com.calverex.smart.device.restart.utils

import android.content.Context
import com.calverex.smart.base.R
import com.calverex.smart.utils.CommonUtil

object DeviceRestartUtils {
    /**
     * 设置重复显示时间
     * Set repeat display time
     */
    fun setRepeatShowTime(context: Context, mode: String?): String {

        return when (mode) {
            "0000000" -> {
                context.getString(R.string.clock_timer_once)
            }

            "1111111" -> context.getString(R.string.everyday)
            "0111110" -> context.getString(R.string.weekday)
            "1000001" -> context.getString(R.string.weekend)
            else -> {
                // Any other pattern, such as "0000001", and a null mode both reach this call.
                CommonUtil.getRepeatString(context, mode)
            }
        }

    }

}
