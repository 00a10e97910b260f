/*
 * Thin pass-throughs to the large-screen and pad helpers, so scene code queries pad mode, split
 * mode and dialog or popup sizes in one place; the methods without a Context parameter use the
 * application from MicroContext.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext

object PadWrapperUtil {

    fun showAsNormalPad(): Boolean {
        val context = MicroContext.getApplication()
        return LargeScreen.showAsNormalPad(context)
    }

    fun getPadPopupSizeSpec(context: Context): IntArray {
        return ThingPadUtil.getPadPopupSizeSpec(context)
    }

    fun getMaxWidthForDialogOnPad(context: Context): Int {
        return ThingPadUtil.getMaxWidthForDialogOnPad(context)
    }

    fun isPadMode(): Boolean {
        return LargeScreen.isPad()
    }

    fun isSplitMode(context: Context): Boolean {
        return LargeScreen.isSplitMode(context)
    }

    /**
     * 获取正常Activity的适合的宽高
     */
    fun getSafeSizeForNormalActivity(): IntArray {
        // Sized for the application context, not for a specific activity.
        return LargeScreen.getSafeAreaSize(MicroContext.getApplication())
    }

}
