package com.dordavel.channel.plugin.android.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object Utils {
    /**
     * Converts dp to pixels with the system's display density.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    /**
     * Converts dp to pixels with the given context's display density.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
