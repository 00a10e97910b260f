/*
 * Reads and sets a boolean preference recording whether the alarm reminder tip was closed; the
 * shown code only ever sets it to true.
 */
package com.calverex.smart.message.base.utils

import com.calverex.smart.android.base.utils.PreferencesUtil

object AlarmRemindTipUtils {

    private const val ALARM_TIP = "personal_alarm_remind_tip"

    /**
     * false. 未关闭；true. 已关闭
     */
    @JvmStatic
    fun isClosed(): Boolean {
        // A missing or null stored value counts as not closed.
        return PreferencesUtil.getBoolean(ALARM_TIP,false)?:false
    }

    @JvmStatic
    fun setClose() {
        PreferencesUtil.set(ALARM_TIP, true)
    }
}
