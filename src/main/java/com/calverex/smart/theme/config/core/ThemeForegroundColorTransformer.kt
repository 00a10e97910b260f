/*
 * Computes foreground text colors N1–N9 against a background, either as ARGB ints through the
 * getColor overloads or as CSS rgba strings through getColorRGBAForCSS. The background is given
 * directly as a color, or resolved from a background theme type through
 * ThemeColorTransformer.getColor. Each N type has a pair of default alphas, one for light and one
 * for dark backgrounds, used only when the bean's colorAlpha entry is null. N8 stays black while
 * the others switch between black and white, and the forceMRule flag short-circuits to opaque
 * white on dark backgrounds. The default alpha table appears twice, once per output form, and both
 * copies must change together.
 */
package com.calverex.smart.theme.config.core

import androidx.annotation.ColorInt
import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.exception.UnsupportedConfigException
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil

/**
 * Processing methods for different foreground colors:
 * 1. n1 to n7, n9: Determine the text color according to the background color. If it is a light color, it is black; otherwise, it is white.
 *    The alpha is taken from the config file, or from the defaults for a light or dark background.
 * 2. n8: The color is always black; the alpha is taken from the config file, or from the defaults for a light or dark background.
 */
object ThemeForegroundColorTransformer {

    @ColorInt
    fun getColor(foregroundThemeType: ThemeType, backgroundThemeType: ThemeType, themeBean: ThemeBean): Int {
        // The M-series rule is switched on only for N1 text over an M background. Other foreground
        // types over M backgrounds use the normal alpha table.
        val forceMRule = isMThemeColor(backgroundThemeType) && foregroundThemeType == ThemeType.N1
        return getColor(foregroundThemeType, ThemeColorTransformer.getColor(backgroundThemeType, themeBean), themeBean, forceMRule)
    }

    /***
     * @forceMRule: The m series rule is used forcibly: on a dark background the text is opaque white
     */
    @ColorInt
    fun getColor(foregroundThemeType: ThemeType, @ColorInt bgColor: Int, themeBean: ThemeBean, forceMRule: Boolean): Int {
        // Uses isDarkColor rather than isLightColor, so the shortcut applies only when ColorUtil
        // reports the color as dark. Otherwise the normal per-type rules below apply.
        if (forceMRule) {
            if (ColorUtil.isDarkColor(bgColor)) {
                return ColorUtil.argb(1f, 1f, 1f, 1f)
            }
        }
        // Each call passes the configured alpha, the background, the light-background default and
        // the dark-background default, in that order. For N1 with a null configured alpha, a light
        // background gives black at 0.9 and a dark one gives white at 1.
        return when (foregroundThemeType) {
            ThemeType.N1 -> getTextColor(
                themeBean.colorAlpha.n1, bgColor,
                0.9f,
                1f
            )
            ThemeType.N2 -> getTextColor(
                themeBean.colorAlpha.n2, bgColor,
                0.7f,
                0.7f
            )
            ThemeType.N3 -> getTextColor(
                themeBean.colorAlpha.n3, bgColor,
                0.5f,
                0.5f
            )
            ThemeType.N4 -> getTextColor(
                themeBean.colorAlpha.n4, bgColor,
                0.3f,
                0.3f
            )
            ThemeType.N5 -> getTextColor(
                themeBean.colorAlpha.n5, bgColor,
                0.7f,
                0.7f
            )
            ThemeType.N6 -> getTextColor(
                themeBean.colorAlpha.n6, bgColor,
                0.2f,
                0.2f
            )
            ThemeType.N7 -> getTextColor(
                themeBean.colorAlpha.n7, bgColor,
                0.1f,
                0.1f
            )
            ThemeType.N8 -> getN8Color(
                themeBean.colorAlpha.n8, bgColor,
                0.4f,
                0.7f
            )
            ThemeType.N9 -> getTextColor(
                themeBean.colorAlpha.n9, bgColor,
                0.03f,
                0.1f
            )
            else -> throw UnsupportedConfigException("Unsupported type: ${foregroundThemeType.name}")
        }
    }

    /**
     * Overload for callers that already hold a background color and do not want the M-series
     * shortcut.
     */
    @ColorInt
    fun getColor(foregroundThemeType: ThemeType, @ColorInt bgColor: Int, themeBean: ThemeBean): Int {
        return getColor(foregroundThemeType, bgColor, themeBean, false)
    }

    /**
     * The background only chooses the default alpha, never the color. N8 with a null alpha gives
     * black at 0.4 on a light background and black at 0.7 on a dark one.
     */
    @ColorInt
    private fun getN8Color(alphaValue: Float?, bgColor: Int, defaultBrightAreaAlpha: Float, defaultDarkAreaAlpha: Float): Int {
        val useLightColor = ColorUtil.isLightColor(bgColor)
        val realAlphaValue = if (null == alphaValue) {
            if (useLightColor) {
                defaultBrightAreaAlpha
            } else {
                defaultDarkAreaAlpha
            }
        } else alphaValue
        return ColorUtil.parseColor(
            ColorUtil.appendAlphaChannel("#000000", ColorUtil.floatToString(realAlphaValue))
        )
    }

    /**
     * String counterpart of getN8Color; its alpha choice has to stay identical so that both
     * outputs agree.
     */
    private fun getN8ColorRGBAForCSS(
        alphaValue: Float?,
        bgColor: Int,
        defaultBrightAreaAlpha: Float,
        defaultDarkAreaAlpha: Float
    ): String {
        val useLightColor = ColorUtil.isLightColor(bgColor)
        val realAlphaValue = if (null == alphaValue) {
            if (useLightColor) {
                defaultBrightAreaAlpha
            } else {
                defaultDarkAreaAlpha
            }
        } else alphaValue
        return ColorUtil.getBlackWithAlphaRGBA(realAlphaValue)
    }

    /**
     * A configured alpha overrides both defaults whatever the background. For N9 with alpha 0.5, a
     * dark background yields white at 0.5, while a null alpha would give white at 0.1.
     */
    @ColorInt
    private fun getTextColor(alphaValue: Float?, bgColor: Int, defaultBrightAreaAlpha: Float, defaultDarkAreaAlpha: Float): Int {
        val useLightColor = ColorUtil.isLightColor(bgColor)
        val realAlphaValue = if (null == alphaValue) {
            if (useLightColor) {
                defaultBrightAreaAlpha
            } else {
                defaultDarkAreaAlpha
            }
        } else alphaValue
        return ColorUtil.parseColor(
            ColorUtil.appendAlphaChannel(
                if (useLightColor) {
                    "#000000"
                } else "#FFFFFF",
                ColorUtil.floatToString(realAlphaValue)
            )
        )
    }

    /**
     * Makes the same light/dark and alpha choice as getTextColor, but returns an rgba string from
     * ColorUtil instead of an int.
     */
    private fun getTextColorRGBAForCSS(
        alphaValue: Float?,
        bgColor: Int,
        defaultBrightAreaAlpha: Float,
        defaultDarkAreaAlpha: Float
    ): String {
        val useLightColor = ColorUtil.isLightColor(bgColor)
        val realAlphaValue = if (null == alphaValue) {
            if (useLightColor) {
                defaultBrightAreaAlpha
            } else {
                defaultDarkAreaAlpha
            }
        } else alphaValue
        return if (useLightColor) {
            ColorUtil.getBlackWithAlphaRGBA(realAlphaValue)
        } else ColorUtil.getWhiteWithAlphaRGBA(realAlphaValue)
    }

    /**
     * True for all fifteen M types, including the _1 and _2 variants.
     */
    private fun isMThemeColor(themeType: ThemeType): Boolean {
        return themeType == ThemeType.M1 || themeType == ThemeType.M1_1 || themeType == ThemeType.M1_2 ||
            themeType == ThemeType.M2 || themeType == ThemeType.M2_1 || themeType == ThemeType.M2_2 ||
            themeType == ThemeType.M3 || themeType == ThemeType.M3_1 || themeType == ThemeType.M3_2 ||
            themeType == ThemeType.M4 || themeType == ThemeType.M4_1 || themeType == ThemeType.M4_2 ||
            themeType == ThemeType.M5 || themeType == ThemeType.M5_1 || themeType == ThemeType.M5_2
    }

    /**
     * Unlike the first getColor overload, this takes forceMRule from the caller instead of
     * deriving it from a background type. The dark-background shortcut returns a fixed rgba
     * literal matching the opaque white of the int version.
     */
    fun getColorRGBAForCSS(foregroundThemeType: ThemeType, @ColorInt bgColor: Int, themeBean: ThemeBean, forceMRule: Boolean): String {
        if (forceMRule) {
            if (ColorUtil.isDarkColor(bgColor)) {
                return "rgba(255,255,255,1.0)"
            }
        }
        return when (foregroundThemeType) {
            ThemeType.N1 -> getTextColorRGBAForCSS(themeBean.colorAlpha.n1, bgColor, 0.9f, 1f)
            ThemeType.N2 -> getTextColorRGBAForCSS(themeBean.colorAlpha.n2, bgColor, 0.7f, 0.7f)
            ThemeType.N3 -> getTextColorRGBAForCSS(themeBean.colorAlpha.n3, bgColor, 0.5f, 0.5f)
            ThemeType.N4 -> getTextColorRGBAForCSS(themeBean.colorAlpha.n4, bgColor, 0.3f, 0.3f)
            ThemeType.N5 -> getTextColorRGBAForCSS(themeBean.colorAlpha.n5, bgColor, 0.7f, 0.7f)
            ThemeType.N6 -> getTextColorRGBAForCSS(themeBean.colorAlpha.n6, bgColor, 0.2f, 0.2f)
            ThemeType.N7 -> getTextColorRGBAForCSS(themeBean.colorAlpha.n7, bgColor, 0.1f, 0.1f)
            ThemeType.N8 -> getN8ColorRGBAForCSS(themeBean.colorAlpha.n8, bgColor, 0.4f, 0.7f)
            ThemeType.N9 -> getTextColorRGBAForCSS(themeBean.colorAlpha.n9, bgColor, 0.03f, 0.1f)
            else -> throw UnsupportedConfigException("Unsupported type: ${foregroundThemeType.name}")
        }
    }
}
