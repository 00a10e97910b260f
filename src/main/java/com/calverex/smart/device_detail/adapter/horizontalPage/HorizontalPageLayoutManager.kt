package com.calverex.smart.device_detail.adapter.horizontalPage

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in horizontal pages of [rows] x [columns]: each item is one column wide, and the
 * items run down the rows, then on to the next column.
 */
class HorizontalPageLayoutManager(rows: Int, private val columns: Int) :
    GridLayoutManager(null, rows, RecyclerView.HORIZONTAL, false) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        if (lp != null && width > 0) lp.width = width / columns
        return super.checkLayoutParams(lp)
    }
}
