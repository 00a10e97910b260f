/*
 * Resolves the activator theme color resources, a base color and nine numbered variants, through
 * ContextCompat so they follow the current configuration, and tells whether the base color counts
 * as dark by ThingTheme's test.
 */
package com.calverex.smart.activator.ui.kit.theme

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.theme.ThingTheme

@ColorInt
fun Context.getActivatorColor(): Int = ContextCompat.getColor(this, R.color.thing_theme_color_b_activator)

/**
 * Maps the argument to one of nine resources: 1 gives n1, 3 gives n3, 9 gives n9. The IntRange
 * annotation is only a lint check, so 0, 10 or any other value reaches the else branch and throws
 * IllegalArgumentException at run time.
 */
@ColorInt
fun Context.getActivatorColor(@IntRange(from = 1, to = 9) alpha: Int): Int =
    when (alpha) {
        1 -> ContextCompat.getColor(
            this,
            R.color.thing_theme_color_b_activator_n1
        )
        2 -> ContextCompat.getColor(
            this,
            R.color.thing_theme_color_b_activator_n2
        )
        3 -> ContextCompat.getColor(
            this,
            R.color.thing_theme_color_b_activator_n3
        )
        4 -> ContextCompat.getColor(
            this,
            R.color.thing_theme_color_b_activator_n4
        )
        5 -> ContextCompat.getColor(
            this,
            R.color.thing_theme_color_b_activator_n5
        )
        6 -> ContextCompat.getColor(
            this,
            R.color.thing_theme_color_b_activator_n6
        )
        7 -> ContextCompat.getColor(
            this,
            R.color.thing_theme_color_b_activator_n7
        )
        8 -> ContextCompat.getColor(
            this,
            R.color.thing_theme_color_b_activator_n8
        )
        9 -> ContextCompat.getColor(
            this,
            R.color.thing_theme_color_b_activator_n9
        )
        else -> throw IllegalArgumentException("unknown color")
    }


/**
 * Judges only the base color, never a numbered variant, so callers wanting contrast for n1 to n9
 * get the answer for the base.
 */
fun Context.isDarkActivatorColor(): Boolean {
    return ThingTheme.isDarkColor(this.getActivatorColor())
}
