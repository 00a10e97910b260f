package com.calverex.smart.ipc.panelmore.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class AreaHorizontalScrollView : HorizontalScrollView {

    private var gestureStartedOnChild = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Bounds are inclusive on every edge and use measured size, in screen coordinates.
     */
    private fun isTouchPointInView(
        targetView: View?,
        xAxis: Int,
        yAxis: Int
    ): Boolean {
        if (targetView == null) {
            return false
        }
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val left: Int = location[0]
        val top: Int = location[1]
        val right = left + targetView.measuredWidth
        val bottom = top + targetView.measuredHeight
        return yAxis in top..bottom && xAxis in left..right
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Raw coordinates are screen-based, matching getLocationOnScreen in isTouchPointInView.
        val xAxis = ev.rawX.toInt()
        val yAxis = ev.rawY.toInt()
        // only handle touches that land on a child
        val containChild = (0 until childCount).any {
            isTouchPointInView(
                getChildAt(it),
                xAxis,
                yAxis
            )
        }
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            gestureStartedOnChild = containChild
        }
        if (containChild || gestureStartedOnChild) {
            return super.dispatchTouchEvent(ev)
        }
        // A touch on no child, outside a gesture that began on one, is not dispatched at all.
        // Returning false leaves the event unconsumed, so the parent can offer it to other views.
        return false
    }
}
