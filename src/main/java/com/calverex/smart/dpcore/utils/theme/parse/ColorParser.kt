/*
 * Turns a color string into an int color: an @color(name) reference is resolved through the
 * theme's dynamic colors, anything else is tried as a # hex string, and every miss or failure
 * gives 0.
 */
package com.calverex.smart.dpcore.utils.theme.parse

import android.graphics.Color
import com.calverex.smart.theme.dynamic.resource.core.ThingThemeRes
import com.calverex.utilscore.logger.ThingLogUtil

object ColorParser {

    private fun patternColor(value: String): String? {
        val lowerCaseValue = value.lowercase()

        // @color()
        val startIndex = lowerCaseValue.indexOf("@color(")
        if (startIndex >= 0) {
            val start = startIndex + 7

            val endIndex = lowerCaseValue.indexOf(")", start)
            if (endIndex > start) {
                return lowerCaseValue.substring(start, endIndex)
            }
        }
        return null
    }

    private fun getThemeColor(color: String): Int {
        // Dots become underscores before lookup, so "main.bg" is looked up as "main_bg".
        var colorName = color.replace(".", "_")
        ThingLogUtil.e(
            "ColorParser",
            "getThemeColor color:$color --> theme:$colorName"
        )
        return try {
            ThingThemeRes.DynamicConfig.getColor(colorName) ?: 0
        } catch (e: Exception) {
            0
        }
    }

    private fun patternARGBColor(value: String): Int {
        // Only the 7-character #RRGGBB and 9-character #AARRGGBB lengths are attempted; any other
        // length returns 0 without calling Color.parseColor.
        return if (value.contains("#") && (value.length == 7 || value.length == 9)) {
            try {
                ThingLogUtil.e("ColorParser", "patternARGBColor color:$value")
                Color.parseColor(value)
            } catch (e: Exception) {
                0
            }
        } else 0
    }

    fun getColor(value: String): Int {
        val result = patternColor(value)
        if (result != null) {
            return getThemeColor(result)
        }
        return patternARGBColor(value)
    }

}
