package com.calverex.smart.map.generalmap.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.theme.ThingTheme

/**
 * A one-pixel divider under each row of the address search list.
 */
class ThingMapSearchAddressItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = ThingTheme.B6().N6
    }

    private val inset = (16 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 1)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect((parent.paddingLeft + inset).toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + 1, paint)
        }
    }
}
