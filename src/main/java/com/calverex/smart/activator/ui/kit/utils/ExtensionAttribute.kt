/*
 * Small extensions: formatting a count of seconds as minutes and seconds, getting the Application
 * from a Fragment, and testing whether a config mode is EZ or AP.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Application
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

fun Long.formatToMinute(): String {
    // For example, 125 gives minute 2 and second 5, formatted as "02:05". 3600 gives "60:00",
    // because minutes are never split into hours.
    val minute = this / 60
    val second = this % 60

    return if (minute <= 9) {
        return if (second <= 9) {
            String.format("0%s:0%s", minute, second)
        } else {
            String.format("0%s:%s", minute, second)
        }
    } else {
        if (second <= 9) {
            String.format("%s:0%s", minute, second)
        } else {
            String.format("%s:%s", minute, second)
        }
    }
}

val Fragment.application: Application
    get() = context!!.applicationContext as Application

fun Int.isWifiMode(): Boolean {
    return this == ConfigModeEnum.EZ.type || this == ConfigModeEnum.AP.type
}
