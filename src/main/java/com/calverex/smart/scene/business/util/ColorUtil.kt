/*
 * Converts between hex colour strings, Android colour ints and HSV arrays. hsvToRGB builds a
 * 14-character string of six RGB hex digits, four hue digits and two each for saturation and
 * value, and rgbHSVToHSV reads that layout back. hsvToString and stringToHSV round-trip three
 * four-digit hex fields.
 */
package com.calverex.smart.scene.business.util

import android.graphics.Color

object ColorUtil {

    /**
     * Empty or unparsable input falls back to white, and a missing "#" is added, so "ff0000"
     * parses as "#ff0000".
     */
    fun hexStringToColor(colorHex: String): Int {
        var valueString = colorHex
        try {
            if (valueString.isEmpty()){
                return Color.WHITE
            }
            if (!valueString.startsWith("#")) {
                valueString = "#$valueString"
            }
            return Color.parseColor(valueString)
        } catch (e: Exception) {
        }
        return Color.WHITE
    }

    fun hsvToHexArgb(hsv: FloatArray): String {
        val color = Color.HSVToColor(hsv)
        return colorToHexRGB(color)
    }

    fun hsvToRGB(hsvPoint: FloatArray, hsvValue: IntArray): String {
        // Writes the adjusted value back into the caller's array, so the input array is changed.
        hsvPoint[2] = 10 + hsvPoint[2] * (1 - 0.1f)
        val color = Color.HSVToColor(hsvPoint)
        val colorStr = colorToHexRGB(color)
        val hexH = numToHex4(hsvValue[0])
        val hexS = numToHex2(hsvValue[1])
        val hexV = numToHex2(hsvValue[2])
        return colorStr + hexH + hexS + hexV
    }

    private fun colorToHexRGB(color: Int): String {
        return numToHex2(Color.red(color)) + numToHex2(Color.green(color)) + numToHex2(Color.blue(color))
    }

    private fun numToHex2(num: Int): String {
        return String.format("%02x", num)
    }

    private fun numToHex4(num: Int): String {
        return String.format("%04x", num)
    }

    fun hsvToString(hsv: IntArray): String {
        return "${numToHex4(hsv[0])}${numToHex4(hsv[1])}${numToHex4(hsv[2])}"
    }

    /**
     * For "ff000001686464" the fields "0168", "64" and "64" give [360, 100, 100]. Short or non-hex
     * input returns three zeros.
     */
    fun rgbHSVToHSV(rgbhsv: String): FloatArray {
        try {
            return floatArrayOf(
                rgbhsv.substring(6, 10).toInt(16).toFloat(),
                rgbhsv.substring(10, 12).toInt(16).toFloat(),
                rgbhsv.substring(12, 14).toInt(16).toFloat()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return FloatArray(3)
    }

    /**
     * Unlike rgbHSVToHSV, this throws on input shorter than 12 characters or on non-hex digits.
     */
    fun stringToHSV(hsv: String): FloatArray {
        return floatArrayOf(
            hsv.substring(0, 4).toInt(16).toFloat(),
            hsv.substring(4, 8).toInt(16).toFloat(),
            hsv.substring(8, 12).toInt(16).toFloat()
        )
    }
}
