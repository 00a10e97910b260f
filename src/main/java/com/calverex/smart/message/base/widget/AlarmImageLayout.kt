/*
 * A RelativeLayout that, on large screens shown as a normal pad, takes its width from an exact
 * height at a 16:9 ratio; otherwise it measures as usual.
 */
package com.calverex.smart.message.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.calverex.basic.split.LargeScreen

class AlarmImageLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    /**
     * This is computed once, on first measure. The context!! throws if the layout was built with a
     * null context.
     */
    private val pad: Boolean by lazy { LargeScreen.showAsNormalPad(context!!) }

    // On pads with an exact height, force a 16:9 width
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val exactly = heightMode == MeasureSpec.EXACTLY
        if (pad && exactly) {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // For example, a height of 900 gives a width of 1600, and a height of 1000 gives
            // 1777.7, which truncates to 1777. The parent's width spec is ignored here.
            val width = (height * 16.0f / 9.0f).toInt()
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
