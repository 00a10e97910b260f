package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import kotlin.math.roundToInt

/**
 * Size helpers of the pairing pages.
 */
object CacheUtil {
    /** [dp] density-independent pixels in this context's pixels. */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
