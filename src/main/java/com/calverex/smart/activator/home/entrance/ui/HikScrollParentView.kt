/*
 * A vertical LinearLayout that takes part in nested scrolling as a parent: while its first child
 * (the top view) is still partly visible, vertical scrolls from a scrolling descendant move this
 * layout instead. Once the top view has scrolled fully out, the descendant scrolls on its own.
 * Measuring makes the second child as tall as this view, and the total height is the sum of both
 * children, so a scroll offset equal to the top view's height fills the viewport with the bottom
 * child. Every offset change, including the show/hide animation, goes through scrollTo, which
 * clamps it to 0..mScrollDistance. A listener is told when scrolling starts and stops and whether
 * the top view is showing.
 */
package com.calverex.smart.activator.home.entrance.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import com.calverex.smart.activator.core.kit.utils.loge

class HikScrollParentView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) :
    LinearLayout(context, attrs, defStyleAttr), NestedScrollingParent2 {
    /**
     * Records the accepted nested-scroll axes so that getNestedScrollAxes can report them.
     */
    private val mNestedScrollingParentHelper: NestedScrollingParentHelper
    private var mTop: View? = null
    private var mViewBottom: View? = null
    private var mChildView: View? = null
    //view滚动距离
    private var mScrollDistance = 0

    interface OnViewStatusListener {
        fun onScrollStatusChanged(isScrolling: Boolean)
        fun onVisiableChanged(isVisiable: Boolean)
    }

    private var mOnViewStatusListener: OnViewStatusListener? = null
    fun setOnViewStatusListener(listener: OnViewStatusListener) {
        mOnViewStatusListener = listener
    }

    init {
        mNestedScrollingParentHelper = NestedScrollingParentHelper(this)
        orientation = VERTICAL
    }

    override fun getNestedScrollAxes(): Int {

        return mNestedScrollingParentHelper.nestedScrollAxes
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Requires at least two children from the layout XML; otherwise these are null and the !!
        // in onMeasure throws.
        mTop = getChildAt(0)
        mViewBottom = getChildAt(1)
        loge("mChildView height  = " + mChildView?.height + " ,measuredHeight =  "+mChildView?.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Re-measures the top view with an UNSPECIFIED height, so it gets its full content height
        // whatever limit the parent gives.
        getChildAt(0).measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // The bottom child was already measured by super.onMeasure, so this viewport-sized height
        // applies from the next measure pass.
        mViewBottom?.layoutParams?.height = measuredHeight
        // For example, a 200px top view and a 1600px bottom view give this view a height of
        // 1800px.
        setMeasuredDimension(
            measuredWidth,
            mTop!!.measuredHeight + mViewBottom!!.measuredHeight
        )
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {

        return super.onNestedFling(target, velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {

        // Flings are never intercepted before the child handles them.
        return false
    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // True once the top view is fully hidden, for example when scrollY is 200 and
        // mScrollDistance is 200.
        val scroll = scrollY >= mScrollDistance

        if (dy < 0) {
            if (scrollY < 0) {
            } else {
                if (!target.canScrollVertically(-1)) {
                }
            }
        }
        // Sent on every pre-scroll event, not only the first.
        mOnViewStatusListener?.onScrollStatusChanged(true)
        if (scroll) {
            mOnViewStatusListener?.onVisiableChanged(false)

        } else {
            mOnViewStatusListener?.onVisiableChanged(true)
        }
        // While the top view shows, the whole dy is reported as consumed even if scrollTo clamps
        // it: from scrollY 190 with a distance of 200, a dy of 30 moves the view by only 10, yet
        // consumed[1] is 30.
        if (!scroll) {
            scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        //如果RecyclerView中向上滚动不消耗嵌套滚动，则显示顶部栏
        if (dyUnconsumed < 0) {
            // Type 1 is the non-touch (fling) scroll type, so only leftover upward fling distance
            // pulls the top view back into view; leftover distance from a touch drag is ignored.
            if (type == 1) {
                scrollBy(0, dyUnconsumed)
            }
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mScrollDistance = mTop!!.measuredHeight
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {

        // 2 is the vertical scroll axis; any nested scroll that includes vertical movement is
        // accepted.
        return axes and 2 != 0
    }

    override fun onStopNestedScroll(child: View, type: Int) {
        mNestedScrollingParentHelper.onStopNestedScroll(child, type)
        mOnViewStatusListener?.onScrollStatusChanged(false)
    }

    /**
     * Clamps to 0..mScrollDistance, so y = -20 becomes 0 and y = 250 with a distance of 200
     * becomes 200; scrollBy calls land here too.
     */
    override fun scrollTo(x: Int, y: Int) {
        var y = y
        if (y < 0) {
            y = 0
        }
        if (y > mScrollDistance) {
            y = mScrollDistance
        }
        if (scrollY != y) {
            super.scrollTo(x, y)
        }
    }

    /**
     * 设置是否展示topview
     * @param visable
     */
    private var mOffsetAnimator: ValueAnimator? = null
    /**
     * Reuses one animator: a running animation is cancelled, then scrollY is animated over 300 ms
     * from its current value to mScrollDistance (hide) or 0 (show).
     */
    fun setTopViewVisable(visable: Boolean) {
        val initialY = scrollY
        val finalY = mScrollDistance
        if (mOffsetAnimator == null) {
            mOffsetAnimator = ValueAnimator()
            mOffsetAnimator?.interpolator = AccelerateDecelerateInterpolator()
            mOffsetAnimator?.addUpdateListener { animation ->
                if (animation.animatedValue is Int) {
                    val currentY = animation.animatedValue as Int
                    scrollTo(0, currentY)
                }
            }
        } else {
            mOffsetAnimator!!.cancel()
        }
        // Clears only Animator listeners; the update listener added on first creation stays and
        // keeps driving scrollTo.
        mOffsetAnimator!!.removeAllListeners()
        mOffsetAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        })
        mOffsetAnimator!!.duration = 300L
        if (!visable) {
            //隐藏
            mOffsetAnimator!!.setIntValues(initialY, finalY)
            mOffsetAnimator!!.start()
        } else {
            //显示
            mOffsetAnimator!!.setIntValues(initialY, 0)
            mOffsetAnimator!!.start()
        }
    }
}
