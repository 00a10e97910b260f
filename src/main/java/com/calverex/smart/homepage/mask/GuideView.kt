package com.calverex.smart.homepage.mask

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.max

/**
 * One guide over an activity: it dims the window except its target view (lit as a rectangle, or a
 * circle), shows its interaction view below the target, and is dismissed by a tap on its positive
 * view (anywhere when it has none). A dismissal marks the target's guide as shown and tells the
 * callbacks. While shown it is a child of the activity's decor view, tagged with its controller.
 */
@SuppressLint("ViewConstructor")
class GuideView private constructor(context: Context, val targetView: View) : FrameLayout(context) {

    fun interface OnPositiveClickCallback {
        fun onGuideViewClicked(clickedView: View)
    }

    private val callbacks = mutableListOf<OnPositiveClickCallback>()
    private var interactionView: View? = null
    private var positiveView: View? = null
    private var insideCircleHighlight = false

    private val dimPaint = Paint().apply { color = Color.argb(0xB3, 0, 0, 0) }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val hole = RectF()

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = true
    }

    fun addOnPositiveClickCallback(callback: OnPositiveClickCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun show(controller: GuideMaskController) {
        val decor = (context as? Activity)?.window?.decorView as? FrameLayout ?: return
        if (parent != null) return
        tag = controller
        interactionView?.let { view ->
            if (view.parent == null) addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        val positive = positiveView ?: this
        positive.setOnClickListener { dismiss(it) }
        decor.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun dismiss(clicked: View) {
        Helper.showOnce(context, targetView)
        hide()
        callbacks.toList().forEach { it.onGuideViewClicked(clicked) }
    }

    private fun targetBounds(): RectF {
        val target = IntArray(2)
        val self = IntArray(2)
        targetView.getLocationInWindow(target)
        getLocationInWindow(self)
        hole.set(
            (target[0] - self[0]).toFloat(), (target[1] - self[1]).toFloat(),
            (target[0] - self[0] + targetView.width).toFloat(), (target[1] - self[1] + targetView.height).toFloat()
        )
        return hole
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val view = interactionView ?: return
        val bounds = targetBounds()
        val x = bounds.left.toInt().coerceIn(0, max(0, width - view.measuredWidth))
        val y = bounds.bottom.toInt()
        view.layout(x, y, x + view.measuredWidth, y + view.measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        val bounds = targetBounds()
        if (insideCircleHighlight) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), max(bounds.width(), bounds.height()) / 2, clearPaint)
        } else {
            canvas.drawRect(bounds, clearPaint)
        }
        super.onDraw(canvas)
    }

    class Builder private constructor(private val activity: Activity, private val targetView: View) {
        private var interactionView: View? = null
        private var positiveView: View? = null
        private var insideCircleHighlight = false

        object DefaultConfig {
            fun with(activity: Activity, targetView: View) = Builder(activity, targetView)
        }

        fun setCustomInteractionView(view: View) = apply { interactionView = view }

        fun setPositiveView(view: View) = apply { positiveView = view }

        fun setInsideCircleHighlight(inside: Boolean) = apply { insideCircleHighlight = inside }

        fun build(): GuideView = GuideView(activity, targetView).also {
            it.interactionView = interactionView
            it.positiveView = positiveView
            it.insideCircleHighlight = insideCircleHighlight
        }
    }
}
