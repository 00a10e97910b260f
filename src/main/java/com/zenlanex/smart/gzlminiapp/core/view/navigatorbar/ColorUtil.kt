package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import kotlin.math.floor

/**
 * <pre>
 *     desc  : 颜色工具
 * </pre>
 */
object ColorUtil {

    /**
     * Inputs are 0..255 per channel. Hue, saturation and brightness are all 0..1. Example: (0,
     * 255, 0) gives hue 2/6 ≈ 0.333, saturation 1 and brightness 1. The passed array is filled and
     * returned; otherwise a new one is allocated.
     */
    fun RGBtoHSB(
        r: Int,
        g: Int,
        b: Int,
        hsbvals: FloatArray? = null,
    ): FloatArray? {
        var hue: Float
        var saturation: Float
        val brightness: Float
        val hsbvals = hsbvals ?: FloatArray(3)
        val cmax = r.coerceAtLeast(g).coerceAtLeast(b)
        val cmin = r.coerceAtMost(g).coerceAtMost(b)
        brightness = cmax.toFloat() / 255.0f
        // Black (cmax 0) gets saturation 0 instead of dividing by zero.
        saturation = if (cmax != 0) ((cmax - cmin).toFloat()) / (cmax.toFloat()) else 0.toFloat()
        // Greys have no hue, and cmax - cmin would be 0 in the divisions below.
        if (saturation == 0.toFloat()) {
            hue = 0.toFloat()
        } else {
            val redc = ((cmax - r).toFloat()) / ((cmax - cmin).toFloat())
            val greenc = ((cmax - g).toFloat()) / ((cmax - cmin).toFloat())
            val bluec = ((cmax - b).toFloat()) / ((cmax - cmin).toFloat())
            hue = if (r == cmax) bluec - greenc else if (g == cmax) 2.0f + redc - bluec else 4.0f + greenc - redc
            hue /= 6.0f
            // A red maximum can give a negative value; wrapping keeps hue in 0..1.
            if (hue < 0) hue += 1.0f
        }
        hsbvals[0] = hue
        hsbvals[1] = saturation
        hsbvals[2] = brightness
        return hsbvals
    }


    /**
     * Return the alpha component of a color int. This is the same as saying
     * color >>> 24
     *
     * @ColorInt color The argb value of the Color to extract the alpha from
     * @return The ATTR_ALPHA component of the [Color]
     */
    fun alpha(color: Int): Int {
        // An unsigned shift, so an opaque color gives 255 rather than -1.
        return color ushr 24
    }

    /**
     * Append an ATTR_ALPHA channel to the hex code if
     * it's just RGB. If it's ARGB, the color is returned
     * unchanged. If it's not either RGB or ARGB, then this
     * method will throw an error.
     *
     * @param colorRGB the color without alpha
     * @param alphaHex the alpha value as a hex string
     */
    fun appendAlphaChannel(colorRGB: String, alphaHex: String): String {
        // Only "#RRGGBB" (7) or "#AARRGGBB" (9) lengths are accepted; contents are not checked.
        if (colorRGB.length != 7 && colorRGB.length != 9) {
            throw IllegalArgumentException("Unknown color")
        }
        var alphaChannel: String? = ""
        if (colorRGB.length == 7) {
            alphaChannel = alphaHex
        }
        // Example: ("#ff0000", "80") gives "#80ff0000". A 9-character input keeps its own alpha.
        return "#" + alphaChannel + colorRGB.replace("#", "")
    }

    /**
     * Return a color-int from alpha, red, green, blue components.
     * These component values should be [0..1], but there is no
     * range check performed, so if they are out of range, the
     * returned color is undefined.
     *
     * @param alpha ATTR_ALPHA component [0..1] of the color
     * @param red   Red component [0..1] of the color
     * @param green Green component [0..1] of the color
     * @param blue  Blue component [0..1] of the color
     */
    fun argb(
        alpha: Float,
        red: Float,
        green: Float,
        blue: Float,
    ): Int {
        // +0.5 rounds to nearest: 0.5 maps to 128. Values above 1 spill into the next channel's
        // bits.
        return (alpha * 255.0f + 0.5f).toInt() shl 24 or ((red * 255.0f + 0.5f).toInt() shl 16) or
                ((green * 255.0f + 0.5f).toInt() shl 8) or (blue * 255.0f + 0.5f).toInt()
    }

    /**
     * Blend two colors together. This takes into account
     * the alpha of both colors and computes the blend.
     *
     * @param color1 the first color to blend
     * @param color2 the second color to blend
     */
    fun blendARGB(color1: Int, color2: Int): Int {
        val ratio1: Float = alpha(color1) / 255f
        val red1: Float = red(color1) / 255f
        val green1: Float = green(color1) / 255f
        val blue1: Float = blue(color1) / 255f

        val ratio2: Float = alpha(color2) / 255f
        val red2: Float = red(color2) / 255f
        val green2: Float = green(color2) / 255f
        val blue2: Float = blue(color2) / 255f

        val ratioInv1 = 1.0f - ratio1

        // color1 is drawn over color2. Example: alpha 0.5 over opaque gives a = 1. If both are
        // fully transparent, a is 0 and the divisions give NaN, which converts to 0.
        val a: Float = 1.0f - (1.0f - ratio2) * ratioInv1
        val r = (red1 * ratio1 + red2 * ratioInv1 * ratio2) / a
        val g = (green1 * ratio1 + green2 * ratioInv1 * ratio2) / a
        val b = (blue1 * ratio1 + blue2 * ratioInv1 * ratio2) / a

        return argb(a, r, g, b)
    }


    /**
     * Return the blue component of a color int. This is the same as saying
     * color & 0xFF
     *
     * @ColorInt color The argb value of the Color to extract the blue from
     * @return The blue component of the [Color]
     */
    fun blue(color: Int): Int {
        return color and 0xFF
    }

    /**
     * Change the alpha of a color.
     *
     * @ColorInt color the color to change the alpha of
     * @param alpha  the alpha value to change the color to
     */
    fun colorWithAlpha(color: Int, alpha: Float): Int {
        return argb(alpha, red(color) / 255.0f, green(color) / 255.0f, blue(color) / 255.0f)
    }

    /**
     * Convert a floating channel value to an int
     *
     * @param channel the channel to convert
     * @return a value between [0..255]
     */
    fun floatToInt(channel: Float): Int {
        //should never happen, but just in case...
        return floor(256.0 * channel).coerceAtMost(255.0).toInt().coerceAtLeast(0)
    }

    /**
     * Convert a floating channel value to a Hex string
     *
     * @param channel the channel to convert
     * @return a hex string value from 00 to FF
     */
    fun floatToString(channel: Float): String {
        return formatChannelDigit(floatToInt(channel))
    }

    /**
     * Format a ARGB channel
     *
     * @param channel the channel to convert to a string value
     * @return a string between 00 and FF
     */
    fun formatChannelDigit(channel: Int): String {
        val formatted = channel.toString(16)
        return if (formatted.length > 1) {
            // Values above 0xFF keep only their first two hex digits. Single digits are
            // zero-padded: 10 gives "0a".
            formatted.substring(0, 2)
        } else {
            "0$formatted"
        }
    }


    /**
     * Return the green component of a color int. This is the same as saying
     * color >> 8 & 0xFF
     *
     * @ColorInt color The argb value of the Color to extract the green from
     * @return The green component of the [Color]
     */
    fun green(color: Int): Int {
        return color shr 8 and 0xFF
    }

    /**
     * Helper to determine if a color is
     * determined to be a dark color based on it's
     * ATTR_HSB/HSV value.
     *
     * @ColorInt colorRGB the color to check
     */
    fun isDarkColor(colorRGB: Int): Boolean {
        return !isLightColor(colorRGB)
    }

    /**
     * Helper to determine if a color is
     * determined to be a light color based on it's
     * ATTR_HSB/HSV value.
     *
     * @ColorInt colorRGB the color to check
     */
    fun isLightColor(colorRGB: Int): Boolean {
        val hsbColor = RGBtoHSB(
            red(colorRGB),
            green(colorRGB),
            blue(colorRGB)
        )
        // Light means saturation at most 0.4 and brightness at least 0.6. White is light;
        // "#E6000000" is not, since its brightness is 0.
        return if (hsbColor != null && hsbColor.size == 3) {
            (0.0 <= hsbColor[1] && hsbColor[1] <= 0.4)
                && (0.6 <= hsbColor[2] && hsbColor[2] <= 1.0)
        } else {
            false
        }
    }

    /**
     * Parse the hex representation of a color and
     * return the int representation.
     *
     * @param colorString the hex color string
     * @return the int representation of the string
     */
    @Throws(IllegalArgumentException::class)
    fun parseColor(colorString: String): Int {
        if (colorString.length <= 0 || colorString[0] != '#') {
            throw IllegalArgumentException("Unknown color")
        }
        // Non-hex digits throw NumberFormatException, which is an IllegalArgumentException.
        val c = colorString.substring(1).toLong(16)
        return when (colorString.length) {
            // Seven characters mean no alpha, so it is forced opaque: "#ff0000" gives 0xFFFF0000.
            7 -> (c or 0x00000000ff000000).toInt()
            9 -> c.toInt()
            else -> {
                throw IllegalArgumentException("Unknown color")
            }
        }
    }

    /**
     * Return the red component of a color int. This is the same as saying
     * color >> 16 & 0xFF
     *
     * @ColorInt color The argb value of the Color to extract the red from
     * @return The red component of the [Color]
     */
    fun red(color: Int): Int {
        return color shr 16 and 0xFF
    }

    /**
     * Convert a color to it's hex representation
     *
     * @ColorInt color the color to convert
     */
    fun valueOf(color: Int): String {
        val r = red(color)
        val g = green(color)
        val b = blue(color)
        // Output is "#AARRGGBB" in lowercase: 0xFF00FF00 gives "#ff00ff00".
        return "#" +
                formatChannelDigit(alpha(color)) +
                formatChannelDigit(r) +
                formatChannelDigit(g) +
                formatChannelDigit(b)
    }

}
