package com.calverex.smart.camera.uiview.extend

import android.graphics.Canvas
import android.graphics.Paint

/** Draws [text] with its centre, horizontally and vertically, at ([centerX], [centerY]). */
fun drawTextWithCenter(canvas: Canvas, text: String, centerX: Float, centerY: Float, paint: Paint) {
    val width = paint.measureText(text)
    val metrics = paint.fontMetrics
    val baseline = centerY - (metrics.ascent + metrics.descent) / 2
    canvas.drawText(text, centerX - width / 2, baseline, paint)
}
