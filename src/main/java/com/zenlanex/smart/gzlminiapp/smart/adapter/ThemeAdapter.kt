/*
 * Exposes the host theme to callers of IThemeAdapter by reading palette colors and the UI mode
 * straight from ThingTheme and by building CSS values through ThemeAdapterUtils. Theme-change
 * listeners are bridged to the theme service found through MicroContext: each caller listener is
 * wrapped in a ThemeCallback, and the wrapper is remembered in themeCallbacks so that removal can
 * hand the same object back to the service. No theme values are cached, so every getter reflects
 * the theme at call time.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.util.NightModeUtil
import java.util.concurrent.ConcurrentHashMap

class ThemeAdapter : IThemeAdapter {

    /**
     * Maps each caller listener to the wrapper registered for it. Adding the same listener again
     * overwrites the stored wrapper, so only the latest wrapper can be found on removal.
     */
    private val themeCallbacks = ConcurrentHashMap<OnThemeChangeListener, ThemeCallback>()


    override fun get_B1_Color(): Int {
        return ThingTheme.getB1()
    }

    override fun get_B1_N1_Color(): Int {
        return ThingTheme.B1().n1
    }

    override fun get_B1_N3_Color(): Int {
        return ThingTheme.B1().n3
    }

    override fun get_B1_N7_Color(): Int {
        return ThingTheme.B1().n7
    }

    override fun get_B4_Color(): Int {
        return ThingTheme.getB4()
    }

    override fun get_B4_N1_Color(): Int {
        return ThingTheme.B4().n1
    }

    override fun get_B4_N7_Color(): Int {
        return ThingTheme.B4().n7
    }

    /**
     * Any UI mode other than 1 or 3 counts as light.
     */
    override fun isAppCurrentDark(): Boolean {
        val mode: Int = ThingTheme.getAppUiMode()
        // 1 forces dark mode, 3 follows the system setting
        when (mode) {
            1 -> return true
            3 -> return NightModeUtil.isSystemNightYesMode()
            else -> return false
        }
    }


    override fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
        // The argument of a safe call is only evaluated when the receiver is non-null, so if the
        // theme service is not found no wrapper is created and themeCallbacks is left unchanged.
        MicroContext.findServiceByInterface<AbsThemeService>(
            AbsThemeService::class.java.name
        )?.registerThemeCallback(object : ThemeCallback {
            override fun onUiModeChanged(isDark: Boolean) {
                listener.onUiModeChanged(isDark)
            }
        }.also { themeCallbacks[listener] = it })
    }

    /** Unregisters the callback that addOnThemeChangeListener registered for this listener. */
    override fun removeOnThemeChangeListener(listener: OnThemeChangeListener) {
        // A listener that was never added, or was already removed, returns here without looking up
        // the service.
        val callback = themeCallbacks.remove(listener) ?: return
        MicroContext.findServiceByInterface<AbsThemeService>(
            AbsThemeService::class.java.name
        )?.unregisterThemeCallback(callback)
    }


    /**
     * AlphaType is matched to ThemeType by constant name, and unmatched names fall back to N1
     * before the RGBA string is computed against bgColor.
     */
    override fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, bgColor: Int): String {
        return ThemeConfig.getThemeForegroundColorRGBAForCSS(
            ThemeAdapterUtils.mapAlphaTypeToThemeType(alphaType),
            bgColor
        )
    }

    /**
     * A new map is built on every call, so callers see the current theme's values.
     */
    override fun getThemeConfigMap(): Map<String, Any>? {
        return ThemeAdapterUtils.configMap;
    }

    override fun isDarkColor(color: Int): Boolean {
        return ThingTheme.isDarkColor(color)

    }

}
