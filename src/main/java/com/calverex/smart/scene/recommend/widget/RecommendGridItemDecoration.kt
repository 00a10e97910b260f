/*
 * Sets item spacing for a recommend grid and requires the RecyclerView's layout manager to be a
 * GridLayoutManager. Full-width items get only vertical spacing. Other items get mSpace above the
 * first row and below the last row, mSpace/2 between rows so neighbours add up to one mSpace, and
 * horizontal insets chosen by column index.
 */
package com.calverex.smart.scene.recommend.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecommendGridItemDecoration constructor(private val mContext: Context, private val mSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State
    ) {
        val recommendListLayoutManager = parent.layoutManager!! as GridLayoutManager
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val totCount = recommendListLayoutManager.itemCount//item总数

        val spanCount = recommendListLayoutManager.spanCount//列数
        val spanIndex =
            recommendListLayoutManager.spanSizeLookup.getSpanIndex(childAdapterPosition,spanCount)//子view占据的positions
        val spanSize =
            recommendListLayoutManager.spanSizeLookup.getSpanSize(childAdapterPosition)//子view的占据的列

        // Full-span item: mSpace above position 0 and below the last position, half of mSpace
        // elsewhere.
        if (spanSize == spanCount) {//通栏
            outRect.top = if (childAdapterPosition == 0) mSpace else mSpace / 2
            outRect.bottom = if (childAdapterPosition == totCount - 1) mSpace else mSpace / 2
            return
        }

        // Integer math, for example mSpace 30 and spanCount 3: columnEdgeSpace = 10*2 = 20; the
        // middle column (spanIndex 1) gets columnItemSpace 10, so left 10 and right 10, while the
        // outer columns get 20 on their inner side.
        val columnEdgeSpace = mSpace / spanCount * (spanCount - 1)//每column进行边缘缩进
        val columnItemSpace = spanIndex * (mSpace / spanCount)

        // Row sizes come from the span size of the first and last items. For example, span size 1
        // in 3 columns gives 3, so positions 0 to 2 get a full mSpace on top.
        val firstRowCount = spanCount / recommendListLayoutManager.spanSizeLookup.getSpanSize(0)//第一行view个数
        val lastRowCount = spanCount / recommendListLayoutManager.spanSizeLookup.getSpanSize(totCount - 1)//最后一行view个数

        // 设置RecyclerView每一个item的位置参数
        val firstRowSpace = if (childAdapterPosition - firstRowCount < 0) mSpace else mSpace / 2//第一行上间隔
        val lastRowSpace = if (childAdapterPosition + lastRowCount >= totCount) mSpace else mSpace / 2//最后一行下间隔
        if (spanIndex == 0) {//左边第一个
            outRect.top = firstRowSpace
            outRect.bottom = lastRowSpace
            outRect.right = columnEdgeSpace//右边列左间隔
        } else if (spanIndex == spanCount - 1) {//最后一个
            outRect.top = firstRowSpace
            outRect.bottom = lastRowSpace
            outRect.left = columnEdgeSpace//左边列右间隔
        } else {//中间列
            outRect.top = firstRowSpace
            outRect.bottom = lastRowSpace
            outRect.left = columnItemSpace
            outRect.right = columnEdgeSpace - columnItemSpace
        }
    }
}
