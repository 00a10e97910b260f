/*
 * Reports window sizes and device modes for large-screen layouts, and caches two safe-area sizes.
 * Size and mode queries go to ThingSplitController and ThingPadUtil. modeChanged is the only
 * method that writes the caches, and it runs only when the context resolves to an activity. The
 * two cached sizes read as {0, 0} until that happens. Every size array holds the width at index 0
 * and the height at index 1.
 */
package com.calverex.basic.split

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.window.layout.WindowMetrics

import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity

import kotlin.jvm.JvmStatic

object LargeScreen {

    /**
     * Safe area returned by getSafeAreaSize. It is set only in modeChanged: split mode uses the
     * narrowed width, a non-split pad also shortens the height, and other devices use the full
     * window.
     */
    private var lastSize = intArrayOf(0, 0)

    /**
     * Size returned by safeAreaSizeForNormalActivity. In split mode it equals lastSize; otherwise
     * it is the full window, with no status bar deduction even on a pad.
     */
    private var lastNormalActivitySize = intArrayOf(0, 0)

    @JvmStatic
    fun getCurrentWindowSizeInt(context: Context): IntArray {
        // Fills a fresh array on each call from the current window bounds, width first and height
        // second.
        val result = IntArray(2)
        val windowSize: WindowMetrics = ThingSplitController.getCurrentWindowSize(context)
        result[0] = windowSize.bounds.width()
        result[1] = windowSize.bounds.height()
        return result
    }

    @JvmStatic
    fun getMaxWindowSizeInt(context: Context): IntArray {
        val result = IntArray(2)
        val windowSize: WindowMetrics = ThingSplitController.getFullWindowSize(context)
        result[0] = windowSize.bounds.width()
        result[1] = windowSize.bounds.height()
        return result
    }

    @JvmStatic
    fun getSafeAreaSize(context: Context): IntArray {
        // The context is not read. This returns the cached array itself, so it reflects the most
        // recent successful modeChanged call.
        return lastSize
    }

    /**
     * 判断是不是分屏模式
     */
    @JvmStatic
    fun isSplitMode(context: Context): Boolean {
        return ThingSplitController.isSupportSplit(context)
    }

    @JvmStatic
    fun isFoldable(context: Context): Boolean {
        return ThingSplitController.isFoldable()
    }

    /**
     * 判断是不是PAD
     */
    @JvmStatic
    fun isPad(): Boolean {
        return ThingPadUtil.isPad()
    }

    /**
     * 判断是不是分屏模式或者Pad
     */
    @JvmStatic
    fun isSplitOrPad(context: Context): Boolean {
        return ThingSplitController.isSupportSplit(context) || ThingPadUtil.isPad()
    }

    /** 应用没有被加载到大屏的最外层，目前只有非分屏的PAD */
    @JvmStatic
    fun showAsNormalPad(context: Context): Boolean {
        if (!ThingPadUtil.isPad()) return false
        return !ThingSplitController.isSupportSplit(context)
    }

    val safeAreaSizeForNormalActivity: IntArray
        get() = lastNormalActivitySize

    fun modeChanged(context: Context) {
        L.i("LargeScreen", "mode changed, recalculate safe area")
        // If no activity can be resolved, neither cache is touched and the earlier values remain.
        val activity: Activity? = resolveActivity(context)
        if (activity != null) {
            val fullSize = ThingSplitController.getFullWindowSize(activity)
            val uiHeight: Float
            // Foldables take half the full width, e.g. width 2208 gives 1104. Other devices take
            // 9/16 of the full height, e.g. height 1600 gives 900. The cached width is this value
            // truncated plus one, e.g. 1105 or 901.
            if (ThingSplitController.isFoldable()) {
                uiHeight = (1f * fullSize.bounds.width()) / 2
            } else {
                uiHeight = (1f * fullSize.bounds.height() * 9) / 16
            }
            val application: Application = MicroContext.getApplication()
            // Split support is checked against the application context, not the activity resolved
            // above.
            val splitMode = isSplitMode(application)
            lastNormalActivitySize = if (splitMode) {
                intArrayOf(
                    uiHeight.toInt() + 1,
                    fullSize.bounds.height()
                )
            } else {
                intArrayOf(
                    fullSize.bounds.width(),
                    fullSize.bounds.height()
                )
            }

            //分屏模式下宽度取uiHeight, 平板模式下高度再减去两倍statusbar的高度, 否则使用完整窗口大小
            lastSize = if (splitMode) {
                intArrayOf(
                    uiHeight.toInt() + 1,
                    fullSize.bounds.height()
                )
            } else {
                // A non-split pad narrows the width to uiHeight + 1 and subtracts two status bar
                // heights from the full height, e.g. 1600 - 2 * 50 = 1500.
                if (ThingPadUtil.isPad()) {
                    intArrayOf(
                        uiHeight.toInt() + 1,
                        fullSize.bounds.height() - ThingPadUtil.getStatusBarHeight(context) * 2
                    )
                } else {
                    intArrayOf(
                        fullSize.bounds.width(),
                        fullSize.bounds.height()
                    )
                }
            }
        }
    }
}
