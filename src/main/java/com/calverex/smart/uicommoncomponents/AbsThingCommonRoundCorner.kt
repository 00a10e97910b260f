package com.calverex.smart.uicommoncomponents

import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uicommoncomponents.api.IThingCommonRoundCorner

/**
 * Rounds the corners of the view it is made for; the view's XML may give the radius
 * (thing_common_corner_radius, in its own unit).
 */
abstract class AbsThingCommonRoundCorner(val targetView: View) : IThingCommonRoundCorner {

    fun parseAttrs(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val array = targetView.context.obtainStyledAttributes(attrs, R.styleable.ThingCommonRoundCorner)
        try {
            if (array.hasValue(R.styleable.ThingCommonRoundCorner_thing_common_corner_radius)) {
                val radiusPx = array.getDynamicDimension(R.styleable.ThingCommonRoundCorner_thing_common_corner_radius)
                setCornerRadius(radiusPx, android.util.TypedValue.COMPLEX_UNIT_PX)
            }
        } finally {
            array.recycle()
        }
    }
}
