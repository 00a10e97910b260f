/*
 * Reports dark mode from the app UI mode: 1 gives true, 3 follows the system night setting, and
 * any other value gives false.
 */
package com.calverex.smart.home.theme.api

import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

/**
 * 判断是否夜间模式
 */
internal fun isDarkMode(): Boolean {
    return when (ThingTheme.getAppUiMode()) {
        2 -> false
        1 -> true
        3 -> {
            NightModeUtil.isSystemNightYesMode()
        }
        else -> { false }
    }
}
