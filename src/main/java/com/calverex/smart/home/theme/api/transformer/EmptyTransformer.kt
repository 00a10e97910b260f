/*
 * Drops the drawable for styles 2 and 3 and passes it through unchanged for any other style,
 * ignoring theme and dark.
 */
package com.calverex.smart.home.theme.api.transformer

import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

/**
 * empty transformer
 */
class EmptyTransformer : DrawableTransformer {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?
    ): Drawable? {
        // Returning null removes the drawable rather than altering it.
        return when (style) {
            2, 3 -> {
                null
            }
            else -> {
                data
            }
        }
    }
}
