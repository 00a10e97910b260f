/*
 * Static facade over LargeScreen and ThingPadUtil; JvmStatic lets Java callers use it without the
 * INSTANCE field. All methods delegate directly except getActivitySafeSize, which also checks for
 * a backing activity.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.common.ktx.resolveActivity
import kotlin.jvm.JvmStatic

object ActivatorLargeScreenWrapper {

    @JvmStatic
    fun isPad(): Boolean = LargeScreen.isPad()

    @JvmStatic
    fun isSplitOrPad(context: Context): Boolean = LargeScreen.isSplitOrPad(context)

    @JvmStatic
    fun isSplitMode(context: Context): Boolean = LargeScreen.isSplitMode(context)

    /**
     * If the context resolves to an activity, returns the safe area size in split mode and the
     * maximum window size otherwise; with no activity it returns {0, 0}, so callers should treat a
     * zero size as no usable window.
     */
    @JvmStatic
    fun getActivitySafeSize(context: Context): IntArray {
        return if (context.resolveActivity() != null) {
            if (LargeScreen.isSplitMode(context)) {
                LargeScreen.getSafeAreaSize(context)
            } else {
                LargeScreen.getMaxWindowSizeInt(context)
            }
        } else {
            intArrayOf(0, 0)
        }
    }

    @JvmStatic
    fun getWindowSizeInt(context: Context): IntArray =
        LargeScreen.getMaxWindowSizeInt(context)

    @JvmStatic
    fun getMaxWidthForPopup(context: Context): Int =
        ThingPadUtil.getMaxWidthForDialogOnPad(context)

    @JvmStatic
    fun getPopupSafeArea(context: Context): IntArray =
        ThingPadUtil.getPadPopupSizeSpec(context)

    @JvmStatic
    fun showAsNormalPad(context: Context): Boolean = LargeScreen.showAsNormalPad(context)
}
