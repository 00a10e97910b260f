package com.calverex.smart.device_detail.adapter.horizontalPage

import androidx.recyclerview.widget.RecyclerView

/** Scrolls a horizontal list a page (its width) at a time and tells which page shows. */
class PagingScrollHelper {
    private var recyclerView: RecyclerView? = null
    private var listener: ((Int) -> Unit)? = null
    private var startOffset = 0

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
        recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                val width = recyclerView.width
                if (width <= 0 || velocityX == 0) return false
                val startPage = (startOffset + width - 1) / width
                return scrollToPage(recyclerView, startPage + if (velocityX > 0) 1 else -1) != 0
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startOffset = view.computeHorizontalScrollOffset()
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view.width > 0) {
                    val width = view.width
                    val offset = view.computeHorizontalScrollOffset()
                    val atEnd = offset >= view.computeHorizontalScrollRange() - width
                    if (atEnd || scrollToPage(view, (offset + width / 2) / width) == 0) {
                        listener?.invoke((offset + width - 1) / width)
                    }
                }
            }
        })
    }

    private fun scrollToPage(view: RecyclerView, page: Int): Int {
        val width = view.width
        val maxOffset = maxOf(view.computeHorizontalScrollRange() - width, 0)
        val dx = (page * width).coerceIn(0, maxOffset) - view.computeHorizontalScrollOffset()
        if (dx != 0) view.smoothScrollBy(dx, 0)
        return dx
    }

    fun setOnPageChangeListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** Back to the first page. */
    fun reset() {
        recyclerView?.scrollToPosition(0)
    }
}
