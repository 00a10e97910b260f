/*
 * Reports through a FoldableCallback whether the window has a folding feature and whether its fold
 * runs vertically, using Jetpack WindowManager layout tracking. initWindowInfoTracker must run
 * before addWindowLayoutInfoListener, because the listener copies the stored callback and is
 * registered only when the tracker exists. removeWindowLayoutInfoListener unregisters the most
 * recently created listener.
 */
package com.calverex.smart.ipc.panel.api.base.utils

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

/**
 * 折叠手机接口
 */
class FoldableManager() {
    private var windowInfoTracker: WindowInfoTrackerCallbackAdapter? = null
    private var layoutStateChangeCallback: LayoutStateChangeCallback? = null
    private var mFoldableCallback: FoldableCallback? = null

    /**
     * 添加窗口布局监听配置
     */
    fun addWindowLayoutInfoListener(context: Context) {
        layoutStateChangeCallback = LayoutStateChangeCallback()
        // The callback is copied at registration, so a callback set later by initWindowInfoTracker
        // is not seen by this listener.
        layoutStateChangeCallback!!.foldableCallback = mFoldableCallback
        // The executor runs each update directly on the thread that delivers it.
        windowInfoTracker?.addWindowLayoutInfoListener(
            context, Executor { it.run() },
            layoutStateChangeCallback!!
        )
    }

    fun initWindowInfoTracker(context: Context, callback: FoldableCallback) {
        windowInfoTracker = WindowInfoTrackerCallbackAdapter(
            WindowInfoTracker.getOrCreate(context))
        mFoldableCallback = callback
    }

    /**
     * 移除窗口布局监听配置
     */
    fun removeWindowLayoutInfoListener() {
        layoutStateChangeCallback?.let {
            (windowInfoTracker)?.removeWindowLayoutInfoListener(it)
        }
    }


    class LayoutStateChangeCallback : Consumer<WindowLayoutInfo> {
        var foldableCallback: FoldableCallback? = null

        override fun accept(newLayoutInfo: WindowLayoutInfo) {
            try {
                // Only the first display feature is inspected, so a window whose first feature is
                // not a FoldingFeature is reported as not foldable.
                if (!newLayoutInfo.displayFeatures.isNullOrEmpty()
                    && newLayoutInfo.displayFeatures
                        .get(0) is FoldingFeature
                ) {
                    val oemFeature = newLayoutInfo.displayFeatures.get(0) as FoldingFeature
                    // 折叠的方向
                    val foldingOrientation = oemFeature.orientation
                    // 当前窗口状态
                    val foldingState = oemFeature.state
                    val isFlat = foldingState == FoldingFeature.State.FLAT
                    // 0 means a horizontal fold and 1 a vertical one, so a vertical hinge yields
                    // isFoldable(true, 1).
                    var displayMode = 0
                    if (foldingOrientation == FoldingFeature.Orientation.VERTICAL) {
                        displayMode = 1
                    }
                    foldableCallback?.isFoldable(true, displayMode)
                } else {
                    foldableCallback?.isFoldable(false, 0)
                }
            } catch (e: Exception) {
                // Exceptions are printed and swallowed, so no callback is made for that update.
                e.printStackTrace()
            }
        }
    }

    interface FoldableCallback {
        /**
         * 屏幕状态回调
         * @param foldable 是否折叠屏
         */
        fun isFoldable(foldable: Boolean, foldDirection: Int)
    }
}
