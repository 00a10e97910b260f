package com.calverex.evaluation.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Notes: GridView spacing auto-dispersion
 */
class GridSpaceDecoration(
    private val topBottom: Float,
    private val leftRight: Float,
    private val topMargin: Boolean
) : RecyclerView.ItemDecoration() {
    /**
     * Vertical grids give every item bottom spacing, and the first row top spacing only when
     * topMargin is set. Horizontal grids mirror this on left and right, and always apply the first
     * column's left spacing.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Both casts throw unless the RecyclerView uses a GridLayoutManager.
        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val lp = view.layoutParams as GridLayoutManager.LayoutParams
        val position = parent.getChildAdapterPosition(view) //The item's position
        val spanCount = gridLayoutManager.spanCount //Columns of each line
        val column =
            gridLayoutManager.spanSizeLookup.getSpanIndex(position, spanCount) //item's column of the line
        if (gridLayoutManager.orientation == OrientationHelper.VERTICAL) {
            //First row gets the top spacing only when topMargin is set
            val firstItemSet = (gridLayoutManager.spanSizeLookup.getSpanGroupIndex(
                position, spanCount
            ) == 0 && topMargin)
            if (firstItemSet) {
                outRect.top = topBottom.toInt() //Set top
            }
            // Set bottom distance
            outRect.bottom = topBottom.toInt()
            //Spread the left and right spacing according to the column
            if (lp.spanSize == spanCount) { //Item occupies a whole row
                outRect.left = leftRight.toInt()
                outRect.right = leftRight.toInt()
            } else {
                // Spreads spanCount + 1 gaps so every item gets the same total. With 3 spans and
                // leftRight 30, left/right are 30/10, 20/20 and 10/30, which leaves 30 at both
                // edges and between items. toInt truncates, so uneven values can lose a pixel.
                outRect.left =
                    ((spanCount - column) * 1.0f / spanCount * leftRight).toInt()
                outRect.right =
                    (leftRight * (spanCount + 1) / spanCount - outRect.left).toInt()
            }
        } else {
            val firstItemSet = (gridLayoutManager.spanSizeLookup.getSpanGroupIndex(
                position, spanCount
            ) == 0)
            if (firstItemSet) {
                outRect.left = leftRight.toInt()
            }
            outRect.right = leftRight.toInt()

            if (lp.spanSize == spanCount) { //Item occupies a whole column
                outRect.top = topBottom.toInt()
                outRect.bottom = topBottom.toInt()
            } else {
                // Same split as the vertical case, applied to top and bottom.
                outRect.top =
                    ((spanCount - column) * 1.0f / spanCount * topBottom).toInt()
                outRect.bottom =
                    (topBottom * (spanCount + 1) / spanCount - outRect.top).toInt()
            }
        }
    }
}
