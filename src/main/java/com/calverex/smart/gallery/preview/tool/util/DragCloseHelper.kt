package com.calverex.smart.gallery.preview.tool.util

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max

/**
 * Drag a preview down to close it: while the finger pulls the content down, the content follows
 * and shrinks (down to the minimum scale) and the background fades; let go past the exit distance
 * and the screen is closed, otherwise everything springs back.
 */
class DragCloseHelper(private val activity: Activity) {

    interface OnDragCloseListener {
        fun onDragStart()
        fun onDragging(percent: Float)
        fun onDragCancel()
        fun onDragClose(isShareElementMode: Boolean)
        fun intercept(): Boolean
    }

    private var shareElementMode = false
    private var minScale = 0.4f
    private var maxExitY = 500
    private var parentView: View? = null
    private var childView: View? = null
    private var listener: OnDragCloseListener? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setShareElementMode(mode: Boolean) {
        shareElementMode = mode
    }

    fun setMinScale(scale: Float) {
        minScale = scale
    }

    fun setMaxExitY(y: Int) {
        maxExitY = y
    }

    fun setDragCloseViews(parent: View?, child: View?) {
        parentView = parent
        childView = child
    }

    fun setDragCloseListener(l: OnDragCloseListener) {
        listener = l
    }

    /** True when the touch belongs to a drag (the screen's views then don't see it). */
    fun handleEvent(event: MotionEvent?): Boolean {
        val child = childView ?: return false
        if (event == null || listener?.intercept() == true) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                if (event.pointerCount > 1) return dragging
                if (!dragging && dy > 0 && dy > abs(event.rawX - downX)) {
                    dragging = true
                    listener?.onDragStart()
                }
                if (dragging) {
                    val percent = (max(dy, 0f) / maxExitY).coerceAtMost(1f)
                    child.translationX = event.rawX - downX
                    child.translationY = max(dy, 0f)
                    val scale = 1f - (1f - minScale) * percent
                    child.scaleX = scale
                    child.scaleY = scale
                    parentView?.background?.mutate()?.alpha = (255 * (1f - percent)).toInt()
                    listener?.onDragging(percent)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                dragging = false
                if (child.translationY >= maxExitY) {
                    listener?.onDragClose(shareElementMode)
                    if (!shareElementMode) activity.finish()
                } else {
                    child.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(200).start()
                    parentView?.background?.mutate()?.alpha = 255
                    listener?.onDragCancel()
                }
                return true
            }
        }
        return false
    }
}
