@file:JvmName("DpHelperKt")

package com.calverex.smart.dp.extended.ext

import com.calverex.smart.dp.extended.bean.DpKeyPoint
import java.util.Locale

/** Colour-temperature dps of lights ("temp_value", "temp_value_v2", "colour_temp", ...). */
fun isColorTempDp(code: String?): Boolean {
    val c = code?.lowercase(Locale.ROOT) ?: return false
    return c.startsWith("temp_value") || c == "colour_temp" || c == "color_temp"
}

/** Matter colour-temperature dps, whose value is in mireds. */
fun isMatterColorTempDp(code: String?): Boolean {
    val c = code?.lowercase(Locale.ROOT) ?: return false
    return c == "color_temperature_mireds" || c == "colortemperaturemireds" || c == "color_temp_control"
}

/** Brightness dps ("bright_value", "bright_value_v2", "bright_value_1", ...). */
fun isBrightDp(code: String?): Boolean = code?.lowercase(Locale.ROOT)?.startsWith("bright_value") ?: false

/**
 * The shown value of dp value [value] on the curve through [keyPoints] (sorted by dp value):
 * linear between the two points around it, the end point's value outside them.
 */
fun calculateTemp(value: Int, keyPoints: List<DpKeyPoint>?): Double {
    if (keyPoints.isNullOrEmpty()) return value.toDouble()
    val points = keyPoints.sortedBy { it.dpValue }
    if (value <= points.first().dpValue) return points.first().displayValue.toDouble()
    if (value >= points.last().dpValue) return points.last().displayValue.toDouble()
    for (i in 0 until points.size - 1) {
        val a = points[i]
        val b = points[i + 1]
        if (value in a.dpValue..b.dpValue) {
            if (b.dpValue == a.dpValue) return a.displayValue.toDouble()
            return a.displayValue + (value - a.dpValue).toDouble() * (b.displayValue - a.displayValue) / (b.dpValue - a.dpValue)
        }
    }
    return points.last().displayValue.toDouble()
}
