package com.calverex.smart.camera.uiview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The waveform of a recording: one bar per value added (its height in pixels), scrolling left as
 * bars and empty fractions of a bar are added.
 */
class CameraVoiceWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val bars = ArrayList<Int>()
    private var shift = 0f
    private val barWidth = 6 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    /** Adds a bar of this height (a negative one draws as a dot). */
    fun addPerData(height: Int) {
        bars.add(maxOf(height, 0))
        shift = 0f
        invalidate()
    }

    /** Moves the waveform on by this fraction of a bar. */
    fun addEmptyFrame(fraction: Float) {
        shift = fraction
        invalidate()
    }

    fun reset() {
        bars.clear()
        shift = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val step = barWidth * 2
        val middle = height / 2f
        var x = width - (shift + 1) * step
        for (i in bars.indices.reversed()) {
            if (x + barWidth < 0) break
            val half = maxOf(bars[i] / 2f, barWidth / 2)
            canvas.drawRect(x, middle - half, x + barWidth, middle + half, paint)
            x -= step
        }
    }
}
