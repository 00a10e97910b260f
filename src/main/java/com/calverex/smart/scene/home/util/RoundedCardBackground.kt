/*
 * Gives a view a solid-colour card background with rounded corners, reusing and recolouring its
 * current background where possible, and clips the view to the resulting outline.
 */
package com.calverex.smart.scene.home.util

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import com.calverex.smart.scene.home.R

fun View.updateRoundedCardBackground(@ColorInt color: Int) {
    val radius = resources.getDimension(R.dimen.thing_theme_dimen_c3_2)
    background = background.toRoundedCardDrawable(color, radius)
    clipToOutline = true
}

private fun Drawable?.toRoundedCardDrawable(
    @ColorInt color: Int,
    radius: Float,
): Drawable {
    // Copying through the constant state and calling mutate keeps the colour change off any other
    // view sharing the same drawable state; a drawable without constant state is treated like
    // null.
    val drawable = this?.constantState?.newDrawable()?.mutate()
    return when (drawable) {
        is GradientDrawable -> {
            drawable.setColor(color)
            drawable
        }
        is ColorDrawable, null -> createRoundedCardDrawable(color, radius)
        else -> {
            DrawableCompat.setTint(drawable, color)
            drawable
        }
    }
}

private fun createRoundedCardDrawable(
    @ColorInt color: Int,
    radius: Float,
): Drawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(color)
    }
}
