/*
 * Turns a dimension string into whole pixels: an @dimen(name) reference is read from ThingTheme,
 * any other text is parsed as a number, and both are treated as dp and scaled by screen density.
 * Null, empty, unknown or unparsable input gives 0.
 */
package com.calverex.smart.dpcore.utils.theme.parse

import android.content.Context
import com.calverex.smart.dpcore.utils.AppUtils
import com.calverex.smart.theme.ThingTheme

object DimenParser {

    private fun getThemeDimen(dimen: String): Int {
        return try {
            dip2pxF(AppUtils.getApplication(), ThingTheme.getDimen(dimen)).toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Adds 0.5 before the caller truncates with toInt, which rounds positive values: 5dp at
     * density 2.5 is 12.5 + 0.5 = 13.0, giving 13px.
     */
    private fun dip2pxF(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    private fun patternThemeDimen(value: String): String? {
        val lowerCaseValue = value.lowercase()
        // @dimen()
        val startIndex = lowerCaseValue.indexOf("@dimen(")
        if (startIndex >= 0) {
            val start = startIndex + 7

            val endIndex = lowerCaseValue.indexOf(")", start)
            if (endIndex > start) {
                return lowerCaseValue.substring(start, endIndex)
            }
        }
        return null
    }

    private fun patternIntDimen(value: String): Int {
        return try {
            val dpValue = value.toFloat()
            dip2pxF(AppUtils.getApplication(), dpValue).toInt()
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getDimen(value: String?): Int {
        if (value.isNullOrEmpty()) {
            return 0
        }
        // An @dimen( reference takes precedence over numeric parsing, and its name is lowercased
        // in the same way as in patternThemeDimen.
        patternThemeDimen(value)?.let {
            return getThemeDimen(it)
        }
        return patternIntDimen(value)
    }

}
