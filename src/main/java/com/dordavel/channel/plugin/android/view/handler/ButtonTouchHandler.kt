package com.dordavel.channel.plugin.android.view.handler

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Dims a button while it is pressed; the touch is left to the view's own click handling.
 */
class ButtonTouchHandler : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.5f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        return false
    }
}
