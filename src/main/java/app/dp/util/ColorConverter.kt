package app.dp.util

import android.graphics.Color

/**
 * The colour strings of light data points. New format: "hhhhssssvvvv" (hex, hue 0-360, saturation
 * and value 0-1000). Old format: "rrggbb" + "hhhh" + "ss" + "vv" (hex, saturation and value 0-255).
 */
object ColorConverter {

    /** [hue, saturation, value] of a new-format string. */
    @JvmStatic
    fun parseHsv(value: String): FloatArray = floatArrayOf(
            value.substring(0, 4).toInt(16).toFloat(),
            value.substring(4, 8).toInt(16).toFloat(),
            value.substring(8, 12).toInt(16).toFloat()
    )

    /** [hue, saturation, value] of an old-format string. */
    @JvmStatic
    fun parseRgbHsv(value: String): FloatArray = floatArrayOf(
            value.substring(6, 10).toInt(16).toFloat(),
            value.substring(10, 12).toInt(16).toFloat(),
            value.substring(12, 14).toInt(16).toFloat()
    )

    /** New-format string of [hue, saturation, value]. */
    @JvmStatic
    fun hsvToString(hsvValue: IntArray): String =
            String.format("%04x%04x%04x", hsvValue[0], hsvValue[1], hsvValue[2])

    /** Old-format string: the RGB of hsvPoint (hue, saturation 0-1, value 0-1), then hsvValue. */
    @JvmStatic
    fun hsvToRGBHSV(hsvPoint: FloatArray, hsvValue: IntArray): String {
        val color = Color.HSVToColor(hsvPoint)
        return String.format("%02x%02x%02x%04x%02x%02x", Color.red(color), Color.green(color),
                Color.blue(color), hsvValue[0], hsvValue[1], hsvValue[2])
    }
}
