/*
 * Wraps a screen's content view in a rounded card centred at the top of a new FrameLayout, and
 * sizes the content from the two-entry specs array, width then height. modify must run before
 * rotate or rotateNew, because it fills the lateinit contentView and paddingAdjustor that both
 * rotate methods use. Each rotate method works out a target size and gravity, updates the
 * PaddingAdjustor's landscape flag, and then changes the content's existing layout params in
 * place.
 */
package com.calverex.smart.camera.base.pad

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView

import com.calverex.smart.camera.base.utils.ActivityHDUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.utils.WidgetUtils
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPanelStyleAdapter(private val specs: IntArray) :
    PadStyleAdapter {
    /**
     * Set by modify. Its layout params are FrameLayout.LayoutParams because CardView is a
     * FrameLayout, and the casts in both rotate methods rely on this.
     */
    private lateinit var contentView: View
    /**
     * Built in modify from the outer frame and the status bar height. The rotate methods only
     * toggle its isLandscape flag.
     */
    private lateinit var paddingAdjustor: PaddingAdjustor


    /**
     * Returns a new root view to use in place of contentView. The card wraps its content, so the
     * card's size follows whatever size the rotate methods later give the content.
     */
    override fun modify(context: Context, contentView: View): View {
        L.i(TAG, "CameraPanelStyleAdapter----modify")
        this.contentView = contentView

        return FrameLayout(context).also {
            it.fitsSystemWindows = true
            paddingAdjustor =
                PaddingAdjustor(it, ActivityHDUtil.getStatusBarHeight(context))
            it.addView(
                CardView(context).also { cardView ->
                    cardView.radius = DisplayUtil.dp2px(context, 8f).toFloat()
                    cardView.addView(
                        contentView,
                        FrameLayout.LayoutParams(specs[0], specs[1]).also { lp ->
                            lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        })
                },
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).also { lp ->
                    lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                })
        }
    }


    /**
     * In portrait, uses specs as given with top-centre gravity. In landscape, swaps the two values
     * and centres the content.
     */
    fun rotate(portrait: Boolean) {
        L.i(TAG, "CameraPanelStyleAdapter----rotate")
        var width = specs[0]
        var height = specs[1]
        val gravity = if (portrait) {
            Gravity.TOP or Gravity.CENTER_HORIZONTAL
        } else {
            Gravity.CENTER
        }
        if (!portrait) {
            // reversed the value of width and height whose purpose is to make the specs equal with landscape.
            height = width.also { width = height }
        }
        val oldLp = contentView.layoutParams as FrameLayout.LayoutParams
        // The flag is set before the early return, so it follows the orientation even when the
        // size does not change.
        paddingAdjustor.isLandscape = !portrait
        // Skips reassigning the params when the size already matches, so no new layout pass is
        // requested.
        if (oldLp.width == width && oldLp.height == height) {
            return
        }

        oldLp.width = width
        oldLp.height = height
        oldLp.gravity = gravity
        // Reassigning the same params object makes the view request a new layout; changing its
        // fields alone would not.
        contentView.layoutParams = oldLp
    }

    /**
     * Portrait behaves like rotate. Landscape sizes the content to the full screen width and
     * height reported by WidgetUtils, rather than to the swapped safe-area size.
     */
    fun rotateNew(activity: Activity, portrait: Boolean) {
        L.i(TAG, "CameraPanelStyleAdapter----rotateNew")
        var width = specs[0]
        var height = specs[1]
        val gravity = if (portrait) {
            Gravity.TOP or Gravity.CENTER_HORIZONTAL
        } else {
            width = WidgetUtils.getScreenWidth(activity)
            height = WidgetUtils.getScreenHeight(activity)
            Gravity.CENTER
        }
        val oldLp = contentView.layoutParams as FrameLayout.LayoutParams
        paddingAdjustor.isLandscape = !portrait
        if (oldLp.width == width && oldLp.height == height) {
            return
        }

        oldLp.width = width
        oldLp.height = height
        oldLp.gravity = gravity
        contentView.layoutParams = oldLp
    }


    companion object {
        private const val TAG = "CameraPanelStyleAdapter"
    }
}
