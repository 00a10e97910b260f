package com.calverex.smart.scene.business.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Told of each row of a list that is on screen, by its adapter position. */
interface OnItemExposeListener {
    fun onItemViewVisible(isVisible: Boolean, lastPosition: Int)
}

/** Told of each row on screen with its view as well. */
interface OptimizeOnItemExposeExtListener : OnItemExposeListener {
    fun onItemViewVisibleExt(logicVisible: Boolean, position: Int, visibleView: View)

    override fun onItemViewVisible(isVisible: Boolean, lastPosition: Int) {}
}

/**
 * Reports the rows of a list that are on screen: after each layout and when a scroll comes to
 * rest.
 */
class ExposeUtil {

    fun setRecyclerItemExposeListener(recyclerView: RecyclerView, listener: OnItemExposeListener) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) report(recyclerView, listener)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // RecyclerView reports (0, 0) after a layout pass.
                if (dx == 0 && dy == 0) report(recyclerView, listener)
            }
        })
    }

    private fun report(recyclerView: RecyclerView, listener: OnItemExposeListener) {
        val rect = Rect()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !child.getLocalVisibleRect(rect)) continue
            if (listener is OptimizeOnItemExposeExtListener) {
                listener.onItemViewVisibleExt(true, position, child)
            } else {
                listener.onItemViewVisible(true, position)
            }
        }
    }
}
