/*
 * Decides when pull-to-refresh and load-more may run for a ViewPager2 under a collapsing
 * AppBarLayout. Two shared fields drive it: the app bar state, updated by an offset listener, and
 * whether the current page's list is at its top, updated by setPageSelected and the scroll
 * listeners it installs. Refresh is enabled only when that list is at its top and the bar is fully
 * open; load-more only when the list cannot scroll further down and the bar is fully collapsed.
 * setPageSelected needs calling on each page change so the flags and listeners follow the visible
 * page.
 */
package com.calverex.smart.dpcore.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.calverex.smart.dpcore.utils.ViewUtils
import com.calverex.utilscore.logger.ThingLogUtil
import java.util.WeakHashMap

/*
 * ViewPager2SlideEventManager 解决ViewPager2配合AppBarLayout滑动时的逻辑控制
 *
 */
class ViewPager2SlideEventManager(
    private val appBarLayout: AppBarLayout,
    private val viewPager2: ViewPager2,
    private val swipeCallback: SwipeCallback
) {
    enum class AppBarStatus {
        OPEN,
        CLOSE,
        IN,
    }

    private var mAppBarStatus = AppBarStatus.OPEN
    /**
     * Starts true and is shared by the lists of all pages, so it holds the value from whichever
     * list wrote last.
     */
    private var rvVerticalScrollOffsetTop = true
    /**
     * Weak keys let detached lists be collected, and one listener is kept per list so re-selecting
     * a page replaces its listener rather than stacking another.
     */
    private val scrollListeners = WeakHashMap<RecyclerView, RecyclerView.OnScrollListener>()

    interface SwipeCallback {
        fun onRefreshEnable(enable: Boolean)
        fun onLoadMoreEnable(enable: Boolean)
    }

    init {
        DistanceChecker(appBarLayout, viewPager2.parent as View)
        appBarLayout.addOnOffsetChangedListener { appbar, verticalOffset ->
            val currentOffset = appbar.totalScrollRange + verticalOffset
            mAppBarStatus = when {
                // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed:
                // with a range of 300, offsets of 0, -120 and -300 give 300, 180 and 0, that is
                // OPEN, IN and CLOSE. A range of 0 matches this first branch, so it counts as
                // OPEN.
                currentOffset >= appbar.totalScrollRange -> {
                    //完全展开
                    AppBarStatus.OPEN
                }

                currentOffset == 0 -> {
                    //完全关闭
                    AppBarStatus.CLOSE
                }

                else -> {
                    //中间过程
                    AppBarStatus.IN
                }
            }
            swipeCallback.onRefreshEnable(rvVerticalScrollOffsetTop && (mAppBarStatus == AppBarStatus.OPEN))
            ThingLogUtil.i(
                "onRefreshEnable",
                "appBarLayout rvVerticalScrollOffsetTop=$rvVerticalScrollOffsetTop mAppBarStatus=${mAppBarStatus == AppBarStatus.OPEN}"
            )
            // This listener only ever turns load-more off; turning it on is left to
            // setPageSelected and the scroll listener.
            if (mAppBarStatus != AppBarStatus.CLOSE) {
                swipeCallback.onLoadMoreEnable(false)
            }
        }
    }

    /*
     * setPageSelected position：选中页
     *
     */
    fun setPageSelected(position: Int) {
        // Relies on the pager's first child being its internal RecyclerView with a
        // LinearLayoutManager; if the page view is not laid out, findViewByPosition gives null and
        // nothing changes.
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val view = layoutManager.findViewByPosition(position)
        view?.let {
            val rvViews = ViewUtils.getRvViews(it)
            // With several lists on one page, each pass overwrites the shared top flag and calls
            // both callbacks again, so the last list found decides the final state.
            rvViews.forEach { rvList ->
                val verticalScrollOffset = rvList.computeVerticalScrollOffset()
                rvVerticalScrollOffsetTop = verticalScrollOffset <= 0

                swipeCallback.onRefreshEnable(rvVerticalScrollOffsetTop && (mAppBarStatus == AppBarStatus.OPEN))
                ThingLogUtil.i(
                    "onRefreshEnable",
                    "setPageSelected rvVerticalScrollOffsetTop=$rvVerticalScrollOffsetTop mAppBarStatus=${mAppBarStatus == AppBarStatus.OPEN}")

                swipeCallback.onLoadMoreEnable(!rvList.canScrollVertically(1) && (mAppBarStatus == AppBarStatus.CLOSE))
                scrollListeners.remove(rvList)?.let { rvList.removeOnScrollListener(it) }
                val scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                        rvVerticalScrollOffsetTop = verticalScrollOffset <= 0

                        if (newState == RecyclerView.SCROLL_STATE_IDLE && rvVerticalScrollOffsetTop) {
                            swipeCallback.onRefreshEnable(rvVerticalScrollOffsetTop && (mAppBarStatus == AppBarStatus.OPEN))
                            ThingLogUtil.i(
                                "onRefreshEnable",
                                "onScrollStateChanged rvVerticalScrollOffsetTop=$rvVerticalScrollOffsetTop mAppBarStatus=${mAppBarStatus == AppBarStatus.OPEN}"
                            )
                        }

                        if (recyclerView.canScrollVertically(1)) {
                            return
                        }
                        swipeCallback.onLoadMoreEnable(mAppBarStatus == AppBarStatus.CLOSE)
                    }

                    // Any movement disables both actions; they come back only through a later
                    // scroll-state change or, for refresh, an app bar offset change.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        swipeCallback.onRefreshEnable(false)
                        swipeCallback.onLoadMoreEnable(false)
                        ThingLogUtil.i("onRefreshEnable", "onScrolled false")
                    }
                }
                rvList.addOnScrollListener(scrollListener)
                scrollListeners[rvList] = scrollListener
            }
        }
    }
}
