package io.channel.plugin.android.model.color

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import io.channel.plugin.android.util.setAlpha

/**
 * A color given either as a value (Argb) or as a color resource resolved against the plugin's
 * theme (Semantic), each with an alpha ratio.
 */
sealed class ColorSpec {
    data class Argb(@ColorInt val colorInt: Int) : ColorSpec() {
        fun withAlpha(alphaRatio: Double): Argb = Argb(colorInt.setAlpha(alphaRatio))
    }

    data class Semantic @JvmOverloads constructor(
        @ColorRes val colorResId: Int,
        val alphaRatio: Double = 1.0,
    ) : ColorSpec() {
        fun withAlpha(alphaRatio: Double): Semantic = copy(alphaRatio = alphaRatio)
    }

    companion object {
        @JvmField
        val TRANSPARENT: ColorSpec = Argb(Color.TRANSPARENT)
    }
}
