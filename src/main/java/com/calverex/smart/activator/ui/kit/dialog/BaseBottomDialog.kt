package com.calverex.smart.activator.ui.kit.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.calverex.smart.activator.ui.kit.R

/**
 * Bottom sheet base of the pairing dialogs: a title-less dialog whose window is laid along the
 * screen's bottom edge once the subclass has set its content.
 */
open class BaseBottomDialog(context: Context) : Dialog(context, R.style.Uispecs_PopupWindow_Dialog) {

    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Full-width window at the bottom with a transparent background, so [root] draws the sheet.
     */
    fun setWindowParams(root: View?, window: Window?) {
        window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = R.style.BottomInAndOutStyle
        window.attributes = lp
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
