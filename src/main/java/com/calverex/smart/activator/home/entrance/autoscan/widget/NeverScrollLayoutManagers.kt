package com.calverex.smart.activator.home.entrance.autoscan.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A list inside the scan page's scrolling list: it never scrolls itself.
 */
class NeverScrollLinearLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}

/**
 * A grid inside the scan page's scrolling list: it never scrolls up or down itself.
 */
class NeverVerticalScrollGridLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean = false
}
