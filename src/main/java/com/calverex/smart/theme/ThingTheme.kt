package com.calverex.smart.theme

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.core.extension.asColorWithAlpha
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.thingpackconfig.PackConfig
import java.util.Locale

/**
 * The app's theme: the colours of the theme in use (backgrounds B1..B6, main colours M1..M5 and
 * their pressed/disabled forms), the foreground levels N1..N9 on each of them (B1().N1), theme
 * colour and size resources, and colour helpers.
 */
object ThingTheme {

    private val colorResource = Regex("^thing_theme_color_([bm][1-6](?:_[12])?)(?:_(n[1-9]))?(?:_alpha_([0-9]{1,3}))?$")

    @ColorInt
    fun getB1(): Int = ThemeConfig.getThemeColor(ThemeType.B1)

    @ColorInt
    fun getB1_2(): Int = ThemeConfig.getThemeColor(ThemeType.B1_2)

    @ColorInt
    fun getB2(): Int = ThemeConfig.getThemeColor(ThemeType.B2)

    @ColorInt
    fun getB2_2(): Int = ThemeConfig.getThemeColor(ThemeType.B2_2)

    @ColorInt
    fun getB3(): Int = ThemeConfig.getThemeColor(ThemeType.B3)

    @ColorInt
    fun getB3_2(): Int = ThemeConfig.getThemeColor(ThemeType.B3_2)

    @ColorInt
    fun getB4(): Int = ThemeConfig.getThemeColor(ThemeType.B4)

    @ColorInt
    fun getB4_2(): Int = ThemeConfig.getThemeColor(ThemeType.B4_2)

    @ColorInt
    fun getB5(): Int = ThemeConfig.getThemeColor(ThemeType.B5)

    @ColorInt
    fun getB5_2(): Int = ThemeConfig.getThemeColor(ThemeType.B5_2)

    @ColorInt
    fun getB6(): Int = ThemeConfig.getThemeColor(ThemeType.B6)

    @ColorInt
    fun getB6_2(): Int = ThemeConfig.getThemeColor(ThemeType.B6_2)

    @ColorInt
    fun getM1(): Int = ThemeConfig.getThemeColor(ThemeType.M1)

    @ColorInt
    fun getM1_1(): Int = ThemeConfig.getThemeColor(ThemeType.M1_1)

    @ColorInt
    fun getM1_2(): Int = ThemeConfig.getThemeColor(ThemeType.M1_2)

    @ColorInt
    fun getM2(): Int = ThemeConfig.getThemeColor(ThemeType.M2)

    @ColorInt
    fun getM2_1(): Int = ThemeConfig.getThemeColor(ThemeType.M2_1)

    @ColorInt
    fun getM2_2(): Int = ThemeConfig.getThemeColor(ThemeType.M2_2)

    @ColorInt
    fun getM3(): Int = ThemeConfig.getThemeColor(ThemeType.M3)

    @ColorInt
    fun getM3_1(): Int = ThemeConfig.getThemeColor(ThemeType.M3_1)

    @ColorInt
    fun getM3_2(): Int = ThemeConfig.getThemeColor(ThemeType.M3_2)

    @ColorInt
    fun getM4(): Int = ThemeConfig.getThemeColor(ThemeType.M4)

    @ColorInt
    fun getM4_1(): Int = ThemeConfig.getThemeColor(ThemeType.M4_1)

    @ColorInt
    fun getM4_2(): Int = ThemeConfig.getThemeColor(ThemeType.M4_2)

    @ColorInt
    fun getM5(): Int = ThemeConfig.getThemeColor(ThemeType.M5)

    @ColorInt
    fun getM5_1(): Int = ThemeConfig.getThemeColor(ThemeType.M5_1)

    @ColorInt
    fun getM5_2(): Int = ThemeConfig.getThemeColor(ThemeType.M5_2)

    fun B1(): ColorTextBlender = blender(ThemeType.B1)

    fun B1_2(): ColorTextBlender = blender(ThemeType.B1_2)

    fun B2(): ColorTextBlender = blender(ThemeType.B2)

    fun B2_2(): ColorTextBlender = blender(ThemeType.B2_2)

    fun B3(): ColorTextBlender = blender(ThemeType.B3)

    fun B3_2(): ColorTextBlender = blender(ThemeType.B3_2)

    fun B4(): ColorTextBlender = blender(ThemeType.B4)

    fun B4_2(): ColorTextBlender = blender(ThemeType.B4_2)

    fun B5(): ColorTextBlender = blender(ThemeType.B5)

    fun B5_2(): ColorTextBlender = blender(ThemeType.B5_2)

    fun B6(): ColorTextBlender = blender(ThemeType.B6)

    fun B6_2(): ColorTextBlender = blender(ThemeType.B6_2)

    fun M1(): ColorTextBlender = blender(ThemeType.M1)

    fun M1_1(): ColorTextBlender = blender(ThemeType.M1_1)

    fun M1_2(): ColorTextBlender = blender(ThemeType.M1_2)

    fun M2(): ColorTextBlender = blender(ThemeType.M2)

    fun M2_1(): ColorTextBlender = blender(ThemeType.M2_1)

    fun M2_2(): ColorTextBlender = blender(ThemeType.M2_2)

    fun M3(): ColorTextBlender = blender(ThemeType.M3)

    fun M3_1(): ColorTextBlender = blender(ThemeType.M3_1)

    fun M3_2(): ColorTextBlender = blender(ThemeType.M3_2)

    fun M4(): ColorTextBlender = blender(ThemeType.M4)

    fun M4_1(): ColorTextBlender = blender(ThemeType.M4_1)

    fun M4_2(): ColorTextBlender = blender(ThemeType.M4_2)

    fun M5(): ColorTextBlender = blender(ThemeType.M5)

    fun M5_1(): ColorTextBlender = blender(ThemeType.M5_1)

    fun M5_2(): ColorTextBlender = blender(ThemeType.M5_2)

    @get:JvmName("b1Color")
    val b1: Int
        get() = getB1()

    @get:JvmName("b2Color")
    val b2: Int
        get() = getB2()

    @get:JvmName("b3Color")
    val b3: Int
        get() = getB3()

    @get:JvmName("m1Color")
    val m1: Int
        get() = getM1()

    @get:JvmName("m1_1Color")
    val m1_1: Int
        get() = getM1_1()

    @get:JvmName("m2Color")
    val m2: Int
        get() = getM2()

    @get:JvmName("m3Color")
    val m3: Int
        get() = getM3()

    @get:JvmName("m4Color")
    val m4: Int
        get() = getM4()

    @get:JvmName("B1Color")
    val B1: Int
        get() = getB1()

    @get:JvmName("corePrimaryColor")
    val core_common_colorPrimary: Int
        get() = getM1()

    @get:JvmName("appUiModeValue")
    val appUiMode: Int
        get() = getAppUiMode()

    private fun blender(type: ThemeType): ColorTextBlender {
        val color = ThemeConfig.getThemeColor(type)
        val levels = IntArray(9) { index ->
            ThemeConfig.getThemeForegroundColor(ThemeType.valueOf("N" + (index + 1)), type)
        }
        return ColorTextBlender(color, levels)
    }

    /**
     * The blender of any colour: the colour and its text colours N1 to N9 on it.
     */
    fun CustomColor(@ColorInt color: Int): ColorTextBlender {
        val levels = IntArray(9) { index ->
            ThemeConfig.getThemeForegroundColor(ThemeType.valueOf("N" + (index + 1)), color)
        }
        return ColorTextBlender(color, levels)
    }

    /**
     * Every slot's blender by name ("B1", "M4_2", ...) and every custom colour of the theme by its
     * key.
     */
    fun AllCustomColorUseColorTextBlender(): Map<String, ColorTextBlender?> {
        val map = LinkedHashMap<String, ColorTextBlender?>()
        for (type in ThemeType.values()) {
            if (Regex("^[BM][1-6](?:_[12])?$").matches(type.name)) {
                map[type.name] = blender(type)
            }
        }
        for ((key, value) in ThemeConfig.getCurrentThemeBean().customColors) {
            val color = ColorUtil.parseColor(value)
            val levels = IntArray(9) { index ->
                ThemeConfig.getThemeForegroundColor(ThemeType.valueOf("N" + (index + 1)), color)
            }
            map[key] = ColorTextBlender(color, levels)
        }
        return map
    }

    /**
     * A theme colour resource (thing_theme_color_b2_n1, thing_theme_color_m1,
     * thing_theme_color_m4_alpha_10) gives the theme's colour for it; any other colour resource
     * gives its own value.
     */
    @ColorInt
    fun getColor(context: Context, colorRes: Int): Int {
        val name = try {
            context.resources.getResourceEntryName(colorRes)
        } catch (e: Exception) {
            null
        }
        val match = name?.let { colorResource.matchEntire(it) }
        if (match != null) {
            val slot = ThemeType.valueOf(match.groupValues[1].uppercase(Locale.US))
            val level = match.groupValues[2]
            var color = if (level.isEmpty()) {
                ThemeConfig.getThemeColor(slot)
            } else {
                ThemeConfig.getThemeForegroundColor(ThemeType.valueOf(level.uppercase(Locale.US)), slot)
            }
            val alpha = match.groupValues[3]
            if (alpha.isNotEmpty()) {
                color = color.asColorWithAlpha(alpha.toInt() / 100f)
            }
            return color
        }
        return context.resources.getColor(colorRes, context.theme)
    }

    /**
     * The size in dp for a key of the size table ("P4", "T4.h"): the loaded size config, else the
     * dimen resource thing_theme_dimen_<key> (p4, t4_h), else 0.
     */
    fun getDimen(key: String): Float {
        ThemeConfig.getSize(key)?.let { return it }
        val context = com.calverex.smart.api.MicroContext.getApplication() ?: return 0f
        val resName = "thing_theme_dimen_" + key.lowercase(Locale.US).replace('.', '_')
        val id = context.resources.getIdentifier(resName, "dimen", context.packageName)
        if (id == 0) {
            return 0f
        }
        return context.resources.getDimension(id) / context.resources.displayMetrics.density
    }

    fun getDimen(type: DimenType): Float = getDimen(type.key)

    /**
     * A dimen resource in px.
     */
    fun getDimen(context: Context, @DimenRes dimenRes: Int): Float = context.resources.getDimension(dimenRes)

    fun isDarkColor(@ColorInt color: Int): Boolean = ColorUtil.isDarkColor(color)

    fun isLightColor(@ColorInt color: Int): Boolean = ColorUtil.isLightColor(color)

    /**
     * The colour as drawn when disabled (20% alpha).
     */
    @ColorInt
    fun disableColor(@ColorInt color: Int): Int = color.asColorWithAlpha(0.2f)

    /**
     * The colour greyed: a tenth of black (on light) or white (on dark) over it.
     */
    @ColorInt
    fun greyColor(@ColorInt color: Int): Int = ColorUtil.blendARGB(
        if (ColorUtil.isLightColor(color)) ColorUtil.argb(0.1f, 0f, 0f, 0f) else ColorUtil.argb(0.1f, 1f, 1f, 1f),
        color
    )

    /**
     * The colour pressed: a tenth of black (on light) or white (on dark) over it.
     */
    @ColorInt
    fun pressedColor(@ColorInt color: Int): Int = greyColor(color)

    /**
     * 1 always dark, 2 always light, 3 following the system.
     */
    fun getAppUiMode(): Int = NightModeUtil.getAppNightMode()

    /**
     * Whether this app pack offers a dark theme ("is_support_dark_mode" of the pack config).
     */
    fun isSupportDarkMode(): Boolean = PackConfig.getBoolean("is_support_dark_mode", false)

    fun getThemeConfigJson(): String? = ThemeConfig.getThemeJson()
}
