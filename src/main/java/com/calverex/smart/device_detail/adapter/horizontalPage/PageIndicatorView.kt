package com.calverex.smart.device_detail.adapter.horizontalPage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** One dot a page; the current page's dot is dark, the others light. */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun createIndicators(count: Int, current: Int) {
        removeAllViews()
        val size = (6 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        updateIndicators(current)
    }

    fun updateIndicators(current: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).setBackgroundColor(if (i == current) Color.DKGRAY else Color.LTGRAY)
        }
    }
}
