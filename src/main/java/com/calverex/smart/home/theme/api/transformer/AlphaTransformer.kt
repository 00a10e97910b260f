/*
 * Applies the theme's alpha to a drawable in place, chosen by style and dark mode.
 */
package com.calverex.smart.home.theme.api.transformer

import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.ThemeDataHolder
import kotlin.math.roundToInt

/**
 * drawable alpha transformer
 */
internal class AlphaTransformer(private val dataHolder: ThemeDataHolder) : DrawableTransformer {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?
    ): Drawable? {
        // Alpha comes from the holder's current theme, not the theme argument; without one it is
        // 1.0, giving 255, and e.g. 0.5 gives 127.5, rounded to 128.
        val alpha: Float = dataHolder.homeTheme?.alpha ?: 1.0f
        when (style) {
            2 -> {
                data?.alpha = (255 * alpha).roundToInt()
            }
            3 -> {
                // dark theme stays opaque
                data?.alpha = if (dark) 255 else (255 * alpha).roundToInt()
            }
            else -> {
                data?.alpha = 255
            }
        }
        // The same drawable instance is returned after being changed.
        return data
    }
}
