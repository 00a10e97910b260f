package com.calverex.smart

import android.content.Context
import android.util.AttributeSet

/**
 * Size conversion and the view attribute "thingTheme" of the theme kit.
 */
object ThingThemeUtil {

    /**
     * dp to px, rounded.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The value of the view's "thingTheme" attribute (any namespace), or null.
     */
    @JvmStatic
    fun getThingThemeID(context: Context, attrs: AttributeSet?): String? {
        if (attrs == null) {
            return null
        }
        for (i in 0 until attrs.attributeCount) {
            if (attrs.getAttributeName(i) == "thingTheme") {
                return attrs.getAttributeValue(i)
            }
        }
        return null
    }
}
