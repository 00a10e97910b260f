package com.calverex.smart.theme.api

import android.app.Activity

/**
 * Told about theme changes; every method is optional.
 */
interface ThemeCallback {
    fun onUiModeChanged(isDark: Boolean) {}

    fun onThemeChanged() {}

    fun beforeViewUpdated(activity: Activity, isDark: Boolean) {}
}
