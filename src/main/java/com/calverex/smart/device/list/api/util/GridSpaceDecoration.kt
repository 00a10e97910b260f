/*
 * Sets item spacing for a grid list so the outer edges and the gaps between items come out equal.
 * Along the cross axis, one spacing value is split across the items of each row or column. Along
 * the scrolling axis, the first row or column gets its own leading padding, and every item gets
 * padding on its trailing side.
 */
package com.calverex.smart.device.list.api.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceDecoration(
    private val homeTop: Float,
    private val topBottom: Float,
    private val leftRight: Float,
    private val topMargin: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Both casts throw unless the list uses a GridLayoutManager and its layout params.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val position = parent.getChildAdapterPosition(view)
        val spanCount = layoutManager.spanCount
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(
                    position,
                    spanCount
                ) == 0 && topMargin
            ) {
                // 如果是第一行，上边距是 topBottom ，否是 0
                outRect.top = this.topBottom.toInt()
            }
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(
                    position,
                    spanCount
                ) == 0 && !topMargin
            ) {
                // 如果是第一行，上边距是 homeTop ，否是 0
                outRect.top = this.homeTop.toInt()
            }

            // Every item gets topBottom below it, so rows are separated by exactly that amount.
            outRect.bottom = this.topBottom.toInt()

            if (params.spanSize == spanCount) {
                // 如果是全宽 item size = leftRight
                outRect.left = leftRight.toInt()
                outRect.right = leftRight.toInt()
            } else {
                // 如果不是全宽 item size 平分 leftRight
                outRect.left = ((spanCount - spanIndex) / spanCount.toFloat() * leftRight).toInt()
                outRect.right = (leftRight * (spanCount + 1) / spanCount - outRect.left).toInt()
            }
        } else {
            // 横向时，第一列左边距是 leftRight
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(
                    position,
                    spanCount
                ) == 0
            ) {
                outRect.left = leftRight.toInt()
            }
            outRect.right = leftRight.toInt()
            if (params.spanSize == spanCount) {
                // 如果是全宽 item size = topBottom
                outRect.top = topBottom.toInt()
                outRect.bottom = topBottom.toInt()
            } else {
                // 如果不是全宽 item size 平分 topBottom
                outRect.top = ((spanCount - spanIndex) / spanCount.toFloat() * topBottom).toInt()
                outRect.bottom = (topBottom * (spanCount + 1) / spanCount - outRect.top).toInt()
            }
        }
    }
}
