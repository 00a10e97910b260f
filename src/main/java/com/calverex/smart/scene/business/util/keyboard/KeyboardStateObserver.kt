/*
 * Reports soft keyboard visibility for an activity by watching global layout passes on the first
 * child of its content view. On each pass it measures the window's visible frame height. When that
 * height differs from the last recorded one, it compares the gap with the root view's height and
 * calls the show or hide callback. Callers get an instance from the factory, set a listener, and
 * remove the layout listener when done. The companion also offers a one-shot check that compares
 * the decor view's height with the visible frame bottom plus the navigation bar height.
 */
package com.calverex.smart.scene.business.util.keyboard

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import kotlin.DeprecationLevel

class KeyboardStateObserver private constructor(activity: Activity) {

    companion object {
        private val TAG =KeyboardStateObserver::class.java.simpleName
        /**
         * Returns a new observer on every call, and each one registers its own layout listener, so
         * keep the instance in order to remove that listener later.
         */
        fun getKeyboardStateObserver(activity: Activity): KeyboardStateObserver {
            return KeyboardStateObserver(activity)
        }


        /**
         * 获取数值要同时取实时屏幕实际数值和可用屏幕区域数值
         * 屏幕实际高度需要使用getRealMetrics()获取
         * 可用屏幕区域高度需要使用getMetrics()获取
         * 两者的差值只用于日志，返回值取自ThingBarUtils.getNavBarHeight()
         *
         * @param activity Activity instance, must be a fresh activity with decor view & windows ready
         * @return navigation bar height
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        private fun getSoftButtonsBarHeight(activity: Activity): Int {
            // One DisplayMetrics object is reused, and each call overwrites heightPixels, so the
            // usable height must be read before getRealMetrics runs.
            val metrics = DisplayMetrics()
            //这个方法获取可能不是真实屏幕的高度
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            val usableHeight = metrics.heightPixels
            //这个方法获取屏幕的真实的高度
            activity.windowManager.defaultDisplay.getRealMetrics(metrics)
            val realHeight = metrics.heightPixels
            val statusBarHeight = if ((realHeight > usableHeight)) (realHeight - usableHeight) else 0
            L.d(TAG,"realMetricsH: $realHeight, usableMetricsH: $usableHeight, getSoftButtonsBarH: $statusBarHeight")
            val navigationBarHeight = ThingBarUtils.getNavBarHeight()
            L.d(TAG,"getNavigationBarHeight: $navigationBarHeight")
            return navigationBarHeight
        }


        @Deprecated(message = "Does not work on Android 15, has defects", level = DeprecationLevel.WARNING)
        fun isSoftShowing(activity: Activity):Boolean{
            //获取当前屏幕的真实高度
            var screenHeight: Int = activity.window.decorView.height
            var rect = Rect()
            //获取当前屏幕的可见高度
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            //获取被导航栏占的高度
            var softButtonsBarHeight:Int = getSoftButtonsBarHeight(activity)
            // Example: a decor height of 2400, a visible bottom of 1500 and a bar height of 120
            // give 2400 > 1620, which is true; a bottom of 2280 gives 2400 > 2400, which is false.
            val result = screenHeight > rect.bottom + softButtonsBarHeight
            L.d(TAG,"screenH: $screenHeight, rect.b: ${rect.bottom}. isSoftShowing? $result")
            return result

        }

    }

    private var listener: OnKeyboardVisibilityListener? = null
    private val mChildOfContent: View
    private var usableHeightPrevious = 0
    /**
     * The height of the window's visible frame, e.g. top 80 and bottom 1280 give 1200.
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return (r.bottom - r.top)
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // The recorded height starts at 0, so the first layout pass with a nonzero frame always
        // fires a callback; later passes with an unchanged height fire nothing.
        if (usableHeightNow != usableHeightPrevious) {
            //根视图的总高度
            val usableHeightSansKeyboard = mChildOfContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // The threshold is a quarter of the root height. With a root of 2000, a usable height
            // of 1200 gives a difference of 800, which is above 500, so show fires; 1900 gives
            // 100, so hide fires.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                if (listener != null) {
                    listener!!.onKeyboardShow()
                }
            } else {
                // keyboard probably just became hidden
                if (listener != null) {
                    listener!!.onKeyboardHide()
                }
            }
            // Stored only after a change, so repeated layouts at the same height don't notify the
            // listener again.
            usableHeightPrevious = usableHeightNow
        }
    }

    /**
     * Declared above the init block because property initializers run in text order; if it sat
     * below init, a null listener would be registered.
     */
    private val glListener =
        ViewTreeObserver.OnGlobalLayoutListener { possiblyResizeChildOfContent() }

    init {

        // The activity's content view must already hold a child, so construct this only after the
        // layout has been set.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener(glListener)

    }

    /**
     * Removal works because glListener is the same stored instance that init registered. The
     * listener field is left as it is.
     */
    fun removekeyboardVisibilityListener() {
        mChildOfContent.viewTreeObserver.removeOnGlobalLayoutListener(
            glListener
        )
    }

    interface OnKeyboardVisibilityListener {
        fun onKeyboardShow()
        fun onKeyboardHide()
    }

    /**
     * Replaces any earlier listener; null stops the callbacks while layout passes are still
     * measured.
     */
    fun setKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener?) {
        this.listener = listener
    }


}
