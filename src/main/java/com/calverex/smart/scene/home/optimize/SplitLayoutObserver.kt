/*
 * Watches the window width and rebuilds a RecyclerView's grid when the span count for that width
 * changes. onGlobalLayout records each new decor-view width and asks PadSceneUtil for the matching
 * span count. On a mismatch it posts runner on the main looper with a 100 ms delay. The runner
 * waits out any layout pass in progress, then installs a fresh SceneGridLayoutManager whose span
 * lookup comes from creator. The RecyclerView must already use a GridLayoutManager, or the casts
 * throw.
 */
package com.calverex.smart.scene.home.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil

class SplitLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val key: String,
    private val creator: (spanCount: Int) -> GridLayoutManager.SpanSizeLookup
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Starts at 0, so the first layout with a real width, for example 1200, always counts as a
     * change.
     */
    private var lastWidth = 0

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private fun scheduleNextUpdate() {
        handler.postDelayed(runner, 100)
    }

    // Retries until the RecyclerView has finished its layout pass, then swaps in a new grid
    private val runner = Runnable {
        // Changing the layout manager during a layout pass is not allowed, so the runner re-posts
        // itself every 100 ms until the pass ends.
        if (recyclerView.isInLayout) {
            L.d("SpanResolver", "still in layout, schedule next update")
            scheduleNextUpdate()
        } else {
            // The count is recomputed from the latest lastWidth, so several quick width changes
            // all resolve to the span count of the final width.
            val spanCount = PadSceneUtil.getSpanCount(
                true,
                activity,
                key,
                lastWidth
            )
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            if (layoutManager.spanCount != spanCount) {
                L.d("SpanResolver", "change rv grid span count")
                // A new pool drops the view holders recycled under the previous layout manager
                // before the grid is swapped.
                recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
                val layoutManager = SceneGridLayoutManager(activity, spanCount)
                layoutManager.spanSizeLookup = creator(spanCount)
                recyclerView.layoutManager = layoutManager
            }
        }
    }

    override fun onGlobalLayout() {
        val newWidth = activity.window.decorView.width
        // Height-only changes and repeated layouts at the same width are skipped.
        if (lastWidth != newWidth) {
            lastWidth = newWidth
            val spanCount = PadSceneUtil.getSpanCount(
                true,
                activity,
                key,
                lastWidth
            )
            L.d("SpanResolver", "width:$lastWidth => $spanCount")
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            if (layoutManager.spanCount != spanCount) {
                L.d(
                    "SpanResolver",
                    "span changed from:${layoutManager.spanCount} to $spanCount, schedule update"
                )
                scheduleNextUpdate()
            }
        }
    }
}
