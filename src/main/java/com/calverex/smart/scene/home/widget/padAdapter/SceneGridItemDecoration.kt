/*
 * Sets spacing around grid items from their span position, and requires a GridLayoutManager.
 * Full-span items get only vertical gaps: mSpace at the list ends and half of it elsewhere. Other
 * items also get horizontal insets worked out from spanCount and spanIndex.
 */
package com.calverex.smart.scene.home.widget.padAdapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SceneGridItemDecoration(private val mContext: Context, private val mSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as GridLayoutManager
        val itemCount = layoutManager.itemCount
        val spanCount = layoutManager.spanCount
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
        val halfSpace = mSpace / 2
        // Outer edges get the full mSpace and inner edges half of it, so two neighbouring items
        // add up to one mSpace between them.
        if (spanSize == spanCount) { //占满跨度
            outRect.top = if (position == 0) mSpace else halfSpace
            outRect.bottom = if (position == itemCount - 1) mSpace else halfSpace
        } else { //未占满跨度
            val space = mSpace / spanCount //间隙
            val maxSpanIndex = spanCount - 1
            val totalOffset = space * maxSpanIndex // 每项左右偏移量之和
            // This takes every first-row item to have item 0's span size. With spanCount 4 and
            // span 2, positions 0 and 1 get the top mSpace.
            val skipItem = spanCount / layoutManager.spanSizeLookup.getSpanSize(0) //跳过项
            val top = if (position < skipItem) mSpace else halfSpace
            // Items in the same span group as the last item form the last row and get mSpace at
            // the bottom.
            val bottom = if (layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) ==
                layoutManager.spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount)) mSpace else halfSpace
            // For example, mSpace 30 and spanCount 3 give space 10 and totalOffset 20. The left
            // column gets right 20, the right column gets left 20, and the middle column gets left
            // 10 and right 10.
            if (spanIndex == 0) { //左边一列
                outRect.top = top
                outRect.bottom = bottom
                outRect.right = totalOffset
            } else if (spanIndex == spanCount - 1) { //右边一列
                outRect.top = top
                outRect.bottom = bottom
                outRect.left = totalOffset
            } else { //中间
                outRect.top = top
                outRect.bottom = bottom
                outRect.left = spanIndex * space
                outRect.right = totalOffset - spanIndex * space
            }
        }
    }

}
