package com.calverex.smart.theme.config.util

import androidx.annotation.ColorInt
import java.util.Locale

/**
 * Colour arithmetic of the theme engine.
 */
object ColorUtil {

    @ColorInt
    fun argb(alpha: Float, red: Float, green: Float, blue: Float): Int {
        return ((alpha * 255.0f + 0.5f).toInt() shl 24) or
            ((red * 255.0f + 0.5f).toInt() shl 16) or
            ((green * 255.0f + 0.5f).toInt() shl 8) or
            (blue * 255.0f + 0.5f).toInt()
    }

    fun alpha(@ColorInt color: Int): Int = color ushr 24

    fun red(@ColorInt color: Int): Int = color shr 16 and 0xFF

    fun green(@ColorInt color: Int): Int = color shr 8 and 0xFF

    fun blue(@ColorInt color: Int): Int = color and 0xFF

    /**
     * "#RRGGBB" or "#AARRGGBB" (the # may be left out).
     */
    @ColorInt
    fun parseColor(color: String?): Int {
        requireNotNull(color) { "Unknown color: null" }
        val hex = color.trim().removePrefix("#")
        val value = hex.toLong(16)
        return when (hex.length) {
            6 -> (value or 0xFF000000L).toInt()
            8 -> value.toInt()
            else -> throw IllegalArgumentException("Unknown color: $color")
        }
    }

    /**
     * "#RRGGBB" with the alpha ("0.2" as a fraction) put in front: "#33RRGGBB". A colour that
     * already has an alpha keeps its RGB part.
     */
    fun appendAlphaChannel(color: String, alpha: String): String {
        val hex = color.trim().removePrefix("#")
        val rgb = if (hex.length == 8) hex.substring(2) else hex
        val a = (alpha.toFloat().coerceIn(0f, 1f) * 255f + 0.5f).toInt()
        return "#" + String.format(Locale.US, "%02X", a) + rgb.uppercase(Locale.US)
    }

    fun floatToString(value: Float): String = value.toString()

    /**
     * The foreground drawn over the background (source-over).
     */
    @ColorInt
    fun blendARGB(@ColorInt foreground: Int, @ColorInt background: Int): Int {
        val fa = alpha(foreground) / 255f
        val ba = alpha(background) / 255f
        val outA = fa + ba * (1 - fa)
        if (outA == 0f) {
            return 0
        }
        fun channel(f: Int, b: Int): Int = ((f * fa + b * ba * (1 - fa)) / outA + 0.5f).toInt()
        return ((outA * 255f + 0.5f).toInt() shl 24) or
            (channel(red(foreground), red(background)) shl 16) or
            (channel(green(foreground), green(background)) shl 8) or
            channel(blue(foreground), blue(background))
    }

    /**
     * Light when its perceived brightness is at least half; a mostly transparent colour counts
     * as light.
     */
    fun isLightColor(@ColorInt color: Int): Boolean {
        if (alpha(color) < 0x80) {
            return true
        }
        val brightness = (red(color) * 299 + green(color) * 587 + blue(color) * 114) / 1000
        return brightness >= 128
    }

    fun isDarkColor(@ColorInt color: Int): Boolean = !isLightColor(color)

    fun getBlackWithAlphaRGBA(alpha: Float): String = "rgba(0,0,0,$alpha)"

    fun getWhiteWithAlphaRGBA(alpha: Float): String = "rgba(255,255,255,$alpha)"
}
