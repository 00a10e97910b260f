package com.calverex.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a shape drawable step by step: its shape, corner radius, fill and stroke.
 */
class DrawableBuilder {
    private var shape = GradientDrawable.RECTANGLE
    private var cornerRadius = 0
    private var solidColor: Int? = null
    private var strokeColor = 0
    private var strokeWidth = 0

    fun shape(shape: Int) = apply { this.shape = shape }

    fun cornerRadius(radius: Int) = apply { cornerRadius = radius }

    fun solidColor(color: Int) = apply { solidColor = color }

    fun strokeColor(color: Int) = apply { strokeColor = color }

    fun strokeWidth(width: Int) = apply { strokeWidth = width }

    fun build(): Drawable = GradientDrawable().also { d ->
        d.shape = shape
        d.cornerRadius = cornerRadius.toFloat()
        solidColor?.let { d.setColor(it) }
        if (strokeWidth > 0) d.setStroke(strokeWidth, strokeColor)
    }
}
