package com.calverex.smart.theme.util

import android.content.res.Configuration
import com.calverex.smart.api.MicroContext

/**
 * The app's night mode: 1 always dark, 2 always light, 3 follow the system. It is kept in the
 * theme preferences under "thing_theme_current_mode" (ThingThemeInitializer.setDefaultThemeMode).
 */
object NightModeUtil {
    const val MODE_NIGHT_YES = 1
    const val MODE_NIGHT_NO = 2
    const val MODE_FOLLOW_SYSTEM = 3

    private const val KEY_MODE = "thing_theme_current_mode"

    @Volatile
    private var appNightMode = MODE_NIGHT_NO

    @Volatile
    private var systemNight: Boolean? = null

    /**
     * Reads the stored mode; light when none is stored.
     */
    @JvmStatic
    fun initialGlobalConf() {
        val application = MicroContext.getApplication() ?: return
        appNightMode = SPManager.getInt(application, KEY_MODE, MODE_NIGHT_NO)
    }

    @JvmStatic
    fun setAppNightMode(mode: Int) {
        appNightMode = mode
    }

    @JvmStatic
    fun getAppNightMode(): Int = appNightMode

    @JvmStatic
    fun isAppNightYesMode(): Boolean = appNightMode == MODE_NIGHT_YES

    @JvmStatic
    fun isAppFollowSystemMode(): Boolean = appNightMode == MODE_FOLLOW_SYSTEM

    /**
     * Whether the system is in night mode: the last state the theme was told of, else the
     * application's configuration.
     */
    @JvmStatic
    fun isSystemNightYesMode(): Boolean {
        systemNight?.let { return it }
        val application = MicroContext.getApplication() ?: return false
        val uiMode = application.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return uiMode == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun updateNightMode(isDark: Boolean) {
        systemNight = isDark
    }
}
