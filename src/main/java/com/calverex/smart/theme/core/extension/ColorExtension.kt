package com.calverex.smart.theme.core.extension

import androidx.annotation.ColorInt

/**
 * The colour with its alpha set to the fraction given (0..1).
 */
@ColorInt
fun Int.asColorWithAlpha(alpha: Float): Int {
    val a = (alpha.coerceIn(0f, 1f) * 255f + 0.5f).toInt()
    return (this and 0x00FFFFFF) or (a shl 24)
}
