package com.calverex.smart.home.theme.api

import android.graphics.drawable.Drawable

/**
 * Turns a view property into its themed value for a card style and the dark mode.
 */
interface PropertyTransformer<T> {
    fun transform(theme: HomeTheme?, style: Int, dark: Boolean, data: T?): T?
}

interface DrawableTransformer : PropertyTransformer<Drawable>
