package com.calverex.smart.device_detail.adapter.horizontalPage

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Scrolls a horizontal list a page (its width) at a time and tells which page shows. */
class PagingScrollHelper {
    private var recyclerView: RecyclerView? = null
    private var listener: ((Int) -> Unit)? = null

    /** The number of pages of the list's content. */
    val pageCount: Int
        get() {
            val view = recyclerView ?: return 0
            val width = view.width
            if (width <= 0) return 0
            return (view.computeHorizontalScrollRange() + width - 1) / width
        }

    fun setUpRecycleView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view.width > 0) {
                    listener?.invoke(view.computeHorizontalScrollOffset() / view.width)
                }
            }
        })
    }

    fun setOnPageChangeListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** Back to the first page. */
    fun reset() {
        recyclerView?.scrollToPosition(0)
    }
}
