/*
 * Turns a horizontal ViewPager into a vertical one. Touch events have their axes swapped before
 * the base class sees them and are restored afterwards. The page transformer cancels the
 * horizontal page offset and slides pages vertically instead. Construction also uses reflection to
 * swap in a scroller with a fixed duration and turns off overscroll. onMeasure falls back to the
 * raw spec sizes when reflection on the view's flag field shows that no measured size was set.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller

import androidx.viewpager.widget.ViewPager

import java.lang.reflect.Field

class VerticalViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {
    init {
        setPageTransformer(true, VerticalPageTransformer())
        setViewPagerScroller()
        overScrollMode = OVER_SCROLL_NEVER
    }

    class VerticalPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val width = view.width.toFloat()
            val height = view.height.toFloat()
            view.apply {
                // Pages more than one page away are hidden.
                if (position < -1) {
                    alpha = 0f
                } else if (position <= 1) {
                    alpha = 1f
                    // For position 0.5 on a 1080x1920 page, translationX is -540, which cancels
                    // the horizontal offset. translationY is 960, which moves the page half a
                    // screen down.
                    translationX = width * -position
                    translationY = height * position
                } else {
                    alpha = 0f
                }
            }
        }

    }

    /**
     * Both overloads discard the requested duration, so every scroll started through this scroller
     * animates over 2000 ms.
     */
    class FixedSpeedScroller(context: Context) : Scroller(context) {
        private val mDuration = 2000
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, mDuration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, mDuration)
        }
    }


    /**
     * Swap x and y axis of MotionEvent to cheat ViewPager and make it work vertically.
     */
    private fun flipXY(ev: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()

        // Scales each coordinate onto the other axis. On a 1000x2000 view, (100, 500) becomes
        // (250, 200), and a second call turns it back into (100, 500).
        val swappedX = ev.y / height * width
        val swappedY = ev.x / width * height

        // The event is changed in place, which is why callers must flip it again after use.
        ev.setLocation(swappedX, swappedY)
        return ev
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(flipXY(ev))
        flipXY(ev) // Return touch coordinates to original reference frame for any child views
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.onTouchEvent(flipXY(ev))
        // Restores the original coordinates, as in onInterceptTouchEvent.
        flipXY(ev)
        return handled
    }

    /**
     * Replaces the ViewPager's scroller with one of fixed duration.
     */
    private fun setViewPagerScroller() {
        // Runs from init before any scrolling, so every page change uses FixedSpeedScroller.
        val scroller = ViewPager::class.java.getDeclaredField("mScroller")
        scroller.isAccessible = true
        scroller.set(this, FixedSpeedScroller(context))
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Vertical scrolling is answered with the pager's horizontal ability, because gestures are
        // handled on swapped axes.
        return super.canScrollHorizontally(direction)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!hasInvokeSetMeasureDimension()) {
            // 未调用 SetMeasuredDimension 时按测量规格补设尺寸
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            )
        }
    }

    /**
     * 判断是否调用了 SetMeasuredDimension
     */
    private fun hasInvokeSetMeasureDimension(): Boolean {
        // mPrivateFlags 如果包含了 DIMENSION_SET 标记位，说明走了 SetMeasuredDimension
        val field: Field
        var flagSet = true
        try {
            field = View::class.java.getDeclaredField("mPrivateFlags")
            field.isAccessible = true
            val mPrivateFlags = field[this] as Int
            flagSet = (mPrivateFlags and DIMENSION_SET) == DIMENSION_SET
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Stays true when reflection fails, so onMeasure then keeps the base class result.
        return flagSet
    }

    companion object {
        const val DIMENSION_SET = 0x00000800
    }


}
