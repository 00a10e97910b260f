/*
 * Resolves theme color roles to ARGB ints from a ThemeBean. getColor parses b1 as the app
 * background, or "#F8F8F8" when b1 is null. It sends background roles B1–B6 to getBackgroundColor
 * and main roles M1–M5 to getMainColor, and throws UnsupportedConfigException for any other type.
 * Variants ending in _2 wrap the base color in getPressColor, and M variants ending in _1 get a
 * 0.2 alpha channel. getColorByKey looks up custom colors case-insensitively through a lowercased
 * copy, cached once per customColors map.
 */
package com.calverex.smart.theme.config.core

import androidx.annotation.ColorInt
import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.exception.UnsupportedConfigException
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Background/main color transformer
 */
object ThemeColorTransformer {

    /**
     * Keyed by the customColors map itself, so lookups use the map's equals and hashCode. Two
     * beans with equal custom color contents share one cached lowercased copy.
     */
    private val lowercaseTransformerBeans = ConcurrentHashMap<Map<String, String>, Map<String, String>>()

    /**
     * B1 returns the app background unchanged. B2–B5 use the configured value or a derived
     * fallback, and B6 ignores configuration. Each _2 type applies getPressColor to the same color
     * its base type would return.
     */
    @ColorInt
    private fun getBackgroundColor(themeType: ThemeType, colorConfigValue: String?, appBgColor: Int): Int {
        return when (themeType) {
            ThemeType.B1 -> appBgColor
            ThemeType.B1_2 -> getPressColor(appBgColor)
            ThemeType.B2, ThemeType.B3, ThemeType.B4, ThemeType.B5 -> getCommonBgColor(colorConfigValue, appBgColor)
            ThemeType.B2_2, ThemeType.B3_2, ThemeType.B4_2, ThemeType.B5_2 -> getPressColor(
                getCommonBgColor(
                    colorConfigValue,
                    appBgColor
                )
            )
            ThemeType.B6 -> getListBgColor(appBgColor)
            ThemeType.B6_2 -> getPressColor(getListBgColor(appBgColor))
            else -> throw UnsupportedConfigException("Unsupported config type: ${themeType.name}")
        }
    }

    /**
     * A non-empty config value wins and is parsed as is. Otherwise a light app background gives
     * white, and a dark one gives the app background blended with a white of alpha 0.1. isLight
     * and both fallbacks are computed even when the config value is used.
     */
    private fun getCommonBgColor(colorConfigValue: String?, appBgColor: Int): Int {
        val isLight = ColorUtil.isLightColor(appBgColor)
        val white = ColorUtil.parseColor("#FFFFFF")
        val darkColor = ColorUtil.blendARGB(
            ColorUtil.argb(0.1f, 1f, 1f, 1f),
            appBgColor
        )
        val realVal = if (!colorConfigValue.isNullOrEmpty()) {
            ColorUtil.parseColor(colorConfigValue)
        } else if (isLight) {
            white
        } else {
            darkColor
        }
        return realVal
    }

    /**
     * Gives the same light/dark fallback as getCommonBgColor with no config value, except that
     * white is built with argb rather than parsed from a string.
     */
    private fun getListBgColor(appBgColor: Int): Int {
        val isLight = ColorUtil.isLightColor(appBgColor)
        val white = ColorUtil.argb(1f, 1f, 1f, 1f)
        val darkColor = ColorUtil.blendARGB(
            ColorUtil.argb(0.1f, 1f, 1f, 1f),
            appBgColor
        )
        return if (isLight) white else darkColor
    }

    /**
     * A null or empty config value falls back to a fixed hex string per series. M5 first falls
     * back to the bean's m1 value, and M1 reaches the else default. For example, M5_1 with m5 and
     * m1 both empty uses "#FF5A28" with the 0.2 alpha appended.
     */
    @ColorInt
    private fun getMainColor(themeType: ThemeType, colorConfigValue: String?, themeBean: ThemeBean): Int {
        var tempColorConfigValue = colorConfigValue
        val disabledAlpha = ColorUtil.floatToString(0.2f)
        if (tempColorConfigValue.isNullOrEmpty()) {
            tempColorConfigValue = when (themeType) {
                ThemeType.M2, ThemeType.M2_1, ThemeType.M2_2 -> "#FF4444"
                ThemeType.M3, ThemeType.M3_1, ThemeType.M3_2 -> "#00CC99"
                ThemeType.M4, ThemeType.M4_1, ThemeType.M4_2 -> "#1989FA"
                ThemeType.M5, ThemeType.M5_1, ThemeType.M5_2 -> {
                    if (!themeBean.colors.m1.isNullOrEmpty()) {
                        themeBean.colors.m1
                    } else "#FF5A28"
                }
                else -> "#FF5A28"
            }
        }
        // By this point tempColorConfigValue has been filled in whenever it was null or empty; the
        // !! in the _1 branch depends on that.
        val realVal: Int = when (themeType) {
            ThemeType.M1, ThemeType.M2, ThemeType.M3, ThemeType.M4, ThemeType.M5 -> {
                ColorUtil.parseColor(tempColorConfigValue)
            }
            ThemeType.M1_1, ThemeType.M2_1, ThemeType.M3_1, ThemeType.M4_1, ThemeType.M5_1 -> {
                ColorUtil.parseColor(
                    ColorUtil.appendAlphaChannel(tempColorConfigValue!!, disabledAlpha)
                )
            }
            ThemeType.M1_2, ThemeType.M2_2, ThemeType.M3_2, ThemeType.M4_2, ThemeType.M5_2 -> {
                getPressColor(ColorUtil.parseColor(tempColorConfigValue))
            }
            else -> ColorUtil.parseColor(tempColorConfigValue)
        }
        return realVal
    }

    /**
     * A light color is blended with black at alpha 0.1, and any other color with white at alpha
     * 0.1. This shifts every pressed state away from its base color in the direction of more
     * contrast.
     */
    @ColorInt
    private fun getPressColor(bgColor: Int): Int {
        return ColorUtil.blendARGB(
            if (ColorUtil.isLightColor(bgColor)) {
                ColorUtil.argb(0.1f, 0f, 0f, 0f)
            } else {
                ColorUtil.argb(0.1f, 1f, 1f, 1f)
            },
            bgColor
        )
    }

    // Builds and caches a copy of the custom colors with lowercased keys, one per customColors map
    private fun lowercaseCustomColorKey(bean: ThemeBean): Map<String, String> {
        // Double-checked caching: a lock-free read first, then a second read under a lock on the
        // customColors instance, so threads sharing that instance build the copy once. When two
        // keys differ only by case, the later one in iteration order overwrites the earlier.
        var lowercaseTransformerMap: Map<String, String>? = lowercaseTransformerBeans[bean.customColors]
        if (lowercaseTransformerMap == null) {
            synchronized(bean.customColors) {
                lowercaseTransformerMap = lowercaseTransformerBeans[bean.customColors]
                if (lowercaseTransformerMap == null) {
                    lowercaseTransformerMap = LinkedHashMap()
                    for (entry in bean.customColors.entries) {
                        (lowercaseTransformerMap as LinkedHashMap<String, String>)[entry.key.lowercase(Locale.getDefault())] = entry.value
                    }
                    lowercaseTransformerBeans[bean.customColors] = lowercaseTransformerMap!!
                }
            }
        }
        return lowercaseTransformerMap!!
    }

    /**
     * Every B role is derived from the same appBgColor, so changing b1 also shifts the B2–B6
     * fallbacks and all press colors. B6 passes an empty config value and always derives from the
     * background.
     */
    @ColorInt
    fun getColor(type: ThemeType, themeBean: ThemeBean): Int {
        val appBgColor = ColorUtil.parseColor(themeBean.colors.b1 ?: "#F8F8F8")
        return when (type) {
            ThemeType.B1, ThemeType.B1_2 -> getBackgroundColor(type, themeBean.colors.b1, appBgColor)
            ThemeType.B2, ThemeType.B2_2 -> getBackgroundColor(type, themeBean.colors.b2, appBgColor)
            ThemeType.B3, ThemeType.B3_2 -> getBackgroundColor(type, themeBean.colors.b3, appBgColor)
            ThemeType.B4, ThemeType.B4_2 -> getBackgroundColor(type, themeBean.colors.b4, appBgColor)
            ThemeType.B5, ThemeType.B5_2 -> getBackgroundColor(type, themeBean.colors.b5, appBgColor)
            ThemeType.B6, ThemeType.B6_2 -> getBackgroundColor(type, "", appBgColor)
            ThemeType.M1, ThemeType.M1_1, ThemeType.M1_2 -> getMainColor(type, themeBean.colors.m1, themeBean)
            ThemeType.M2, ThemeType.M2_1, ThemeType.M2_2 -> getMainColor(type, themeBean.colors.m2, themeBean)
            ThemeType.M3, ThemeType.M3_1, ThemeType.M3_2 -> getMainColor(type, themeBean.colors.m3, themeBean)
            ThemeType.M4, ThemeType.M4_1, ThemeType.M4_2 -> getMainColor(type, themeBean.colors.m4, themeBean)
            ThemeType.M5, ThemeType.M5_1, ThemeType.M5_2 -> getMainColor(type, themeBean.colors.m5, themeBean)
            else -> throw UnsupportedConfigException("Unsupported config type: ${type.name}")
        }
    }

    /**
     * Both the stored keys and the requested key are lowercased with the default locale, so
     * "Primary" and "PRIMARY" match. A missing key returns defaultColor without parsing anything.
     */
    fun getColorByKey(key: String, themeBean: ThemeBean, defaultColor: Int): Int {
        val lowercaseTransformerMap = lowercaseCustomColorKey(themeBean)
        return if (lowercaseTransformerMap[key.lowercase(Locale.getDefault())] != null) {
            ColorUtil.parseColor(lowercaseTransformerMap[key.lowercase(Locale.getDefault())]!!)
        } else defaultColor
    }
}
