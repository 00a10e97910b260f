/*
 * Builds a tip bar from a popup layout and places it by hand in a given parent, near the right
 * screen edge and level with an anchor view. Its width is fixed once at construction. The first
 * successful show call sets layout params and position and adds the view to the parent; later
 * calls only make it visible again.
 */
package com.calverex.smart.activator.home.entrance.autoscan.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.dp2px
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

internal class FindNewDeviceTipView(
    context: Context,
    callback: (() -> Unit)?
) : LinearLayout(context) {
    private var mRootView: View
    private var popWidth: Int = 0
    private var isAlreadyInit = false

    init {
        // With a non-null root, View.inflate attaches the layout to this view and returns that
        // root, so mRootView is this LinearLayout itself.
        mRootView = View.inflate(context, R.layout.activator_new_device_tip_popup, this)
        // The click runs the optional callback first and then hides the tip; the view stays in its
        // parent.
        mRootView.findViewById<TextView>(R.id.tvNoShowMore).setOnClickListener {
            callback?.invoke()
            dismiss()
        }

        if (context.isDarkActivatorColor()) {
            val drawable = DrawableUtils.tintDrawable(
                context.resources.getDrawable(R.drawable.find_device_tip_background),
                ThingTheme.b3
            )

            mRootView.findViewById<LinearLayout>(R.id.ll_root).background = drawable
        }
        // Width is screen width minus 16dp per side, capped at 343dp; e.g. 1080px at density 3
        // gives 1080 - 96 = 984px, under the 1029px cap.
        var tempW = context.getScreenWidth() - (16.dp2px() * 2)
        if (tempW > 343.dp2px()) {
            tempW = 343.dp2px()
        }
        popWidth = tempW
    }

    fun dismiss() {
        visibility = View.GONE
    }


    fun show(anchor: View, parentView: View) {
        logi("show")
        // Repeat calls ignore the new anchor and parent and keep the first position.
        if (isAlreadyInit) {
            logi("isAlreadyInit = true")
            visibility = View.VISIBLE
            return
        }

        layoutParams = (mRootView.layoutParams ?: ViewGroup.LayoutParams(
            popWidth, ViewGroup.LayoutParams.WRAP_CONTENT
        )).also {
            it.width = popWidth
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val xy = IntArray(2) { 0 }
        anchor.getLocationInWindow(xy)//获取在窗口内的坐标

        logi("anchor x getLocationInWindow = ${xy[0]},y = ${xy[1]} ,popWidth = $popWidth", "FindNewDeviceTipView")

        // With the 984px example, x = 1080 - 984 - 18 = 78px.
        x = (context.getScreenWidth() - popWidth - 6.dp2px()).toFloat() //向左偏移六个dp
        y = xy[1].toFloat() // 默认和anchor基本对齐
        (parentView as? ViewGroup)?.apply {
            logi("yes")
            isAlreadyInit = true
            addView(this@FindNewDeviceTipView)
        }
    }


}
