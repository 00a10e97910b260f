/*
 * Sets the alpha channel of a color int from a ratio between 0.0 and 1.0.
 */
@file:JvmName("ColorUtils")

package io.channel.plugin.android.util

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.core.graphics.ColorUtils

@ColorInt
fun @receiver:ColorInt Int.setAlpha(@FloatRange alphaRatio: Double): Int {
    require(alphaRatio in 0.0..1.0) { "alphaRatio must be between 0.0 and 1.0 [input : $alphaRatio]" }
    // Scales the ratio to 0..255 and truncates it, so 0.5 gives 127.
    return ColorUtils.setAlphaComponent(this, alphaRatio.times(0xFF).toInt())
}
