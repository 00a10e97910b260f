/*
 * Maps a dialog position string to an Android Gravity constant that is used to place widget
 * dialogs.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import android.view.Gravity
import androidx.annotation.GravityInt

object GZLWidgetConvertUtils {
    const val WIDGET_DIALOG_POSITION_TOP = "top"
    const val WIDGET_DIALOG_POSITION_CENTER = "center"
    const val WIDGET_DIALOG_POSITION_BOTTOM = "bottom"

    @JvmStatic
    @GravityInt
    fun convertWidgetPosition(position: String?): Int {
        // Matching is exact and case-sensitive, so null or any unknown text gives bottom, just as
        // bottom does.
        return when (position) {
            WIDGET_DIALOG_POSITION_TOP -> Gravity.TOP
            WIDGET_DIALOG_POSITION_CENTER -> Gravity.CENTER
            WIDGET_DIALOG_POSITION_BOTTOM -> Gravity.BOTTOM
            else -> Gravity.BOTTOM
        }
    }
}
