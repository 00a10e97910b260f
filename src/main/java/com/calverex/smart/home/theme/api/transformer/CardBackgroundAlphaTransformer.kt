/*
 * Follows the same alpha rules as AlphaTransformer but for a ColorStateList, returning a new list
 * instead of changing the given one.
 */
package com.calverex.smart.home.theme.api.transformer

import android.content.res.ColorStateList
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.home.theme.api.ThemeDataHolder
import kotlin.math.roundToInt

/**
 * color state list alpha transformer
 */
internal class CardBackgroundAlphaTransformer(private val dataHolder: ThemeDataHolder) :
    PropertyTransformer<ColorStateList> {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: ColorStateList?
    ): ColorStateList? {
        val alpha: Float = dataHolder.homeTheme?.alpha ?: 1.0f
        // Style 2 always uses the theme alpha, style 3 only when not dark, and any other style
        // stays opaque at 255.
        val finalAlpha = when (style) {
            2 -> {
                (255 * alpha).roundToInt()
            }
            3 -> {
                if (dark) {
                    255
                } else {
                    (255 * alpha).roundToInt()
                }
            }
            else -> {
                255
            }
        }
        // withAlpha replaces the alpha of every color in the list with finalAlpha; a null list
        // stays null.
        return data?.withAlpha(finalAlpha)
    }
}
