/*
 * Draws a round record button: a full ring, a progress arc over it starting at the top, and a
 * rounded square in the middle, with colors read from XML attributes. start() and stop() run 200
 * ms animators that move RecordUISize's blend toward the recording or idle shape and redraw on
 * each frame. updateProgress() sets how much of the arc is drawn. All geometry lives in
 * RecordUISize and is recomputed on every draw, so this view only paints.
 */
package com.calverex.smart.ipc.panelmore.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.FloatRange

import com.calverex.smart.ipc.camera.ui.R

class RecordProgressView : View {
    /**
     * Fraction of the ring covered by the arc, with 0.5 sweeping 180°; it is not clamped here.
     */
    private var progress = 0f
    val paint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
    }
    private val recordUISize = RecordUISize()

    private var ringColor = Color.parseColor("#FFFFFF")
    private var progressColor = Color.parseColor("#239C8E")
    private var statusColor = Color.parseColor("#DC4F34")

    private var startAnimator: ValueAnimator? = null
    private var stopAnimator: ValueAnimator? = null

    var isStarted = false

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The fallbacks below match the field initializers, so a missing attribute keeps the same
        // color; recycle() must follow the reads.
        val typedArray =
            context!!.obtainStyledAttributes(attrs, R.styleable.IPCRecordProgressView)

        ringColor = typedArray.getColor(
            R.styleable.IPCRecordProgressView_ringColor,
            Color.parseColor("#FFFFFF")
        )
        progressColor = typedArray.getColor(
            R.styleable.IPCRecordProgressView_progressColor,
            Color.parseColor("#239C8E")
        )
        statusColor = typedArray.getColor(
            R.styleable.IPCRecordProgressView_statusColor,
            Color.parseColor("#DC4F34")
        )

        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Geometry is rebuilt every frame from the current blend, so the animator updates only
        // need postInvalidate().
        recordUISize.initSize(width, height)

        with(paint) {
            color = ringColor
            style = Paint.Style.STROKE
            strokeWidth = recordUISize.ringWidth
        }
        // The ring is drawn first so that the progress arc, using the same rect and stroke width,
        // paints over it.
        canvas.drawArc(recordUISize.arcRect, 0f, 360f, false, paint)

        paint.color = progressColor
        canvas.drawArc(recordUISize.arcRect, -90f, progress * 360, false, paint)

        with(paint) {
            color = statusColor
            style = Paint.Style.FILL_AND_STROKE
            // The stroke width is reset from the ring's value so the square's edge is not widened
            // by that stroke.
            strokeWidth = 0f
        }
        canvas.drawRoundRect(
            recordUISize.roundRect,
            recordUISize.circleCornersRadius,
            recordUISize.circleCornersRadius,
            paint
        )
    }

    fun start(callback: (() -> Unit)? = null) {
        // A second start() while the animator is running is ignored, and that call's callback
        // never fires.
        if (startAnimator?.isRunning == true) return
        isStarted = true

        stopAnimator?.cancel()
        // The animator starts from the current blend, so reversing partway through a stop
        // continues smoothly: at 0.4 it runs 0.4→1 instead of jumping. Cancelling stopAnimator
        // above also makes that animator deliver onAnimationEnd, so stop's callback runs.
        startAnimator = ValueAnimator.ofFloat(recordUISize.animateProgress, 1f).apply {
            duration = 200L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    callback?.invoke()
                }
            })

            addUpdateListener {
                recordUISize.updateAnimateProgress(it.animatedValue as Float)
                postInvalidate()
            }

            start()
        }
    }

    fun stop(callback: (() -> Unit)? = null) {
        if (stopAnimator?.isRunning == true) return
        isStarted = false
        // The arc vanishes at the next frame, while the shape still animates back.
        progress = 0f

        startAnimator?.cancel()
        stopAnimator = ValueAnimator.ofFloat(recordUISize.animateProgress, 0f).apply {
            duration = 200L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    callback?.invoke()
                }
            })

            addUpdateListener {
                recordUISize.updateAnimateProgress(it.animatedValue as Float)
                postInvalidate()
            }

            start()
        }
    }

    fun updateProgress(@FloatRange progress: Float) {
        this.progress = progress
        postInvalidate()
    }
}
