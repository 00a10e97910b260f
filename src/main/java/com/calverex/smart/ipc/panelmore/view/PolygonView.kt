package com.calverex.smart.ipc.panelmore.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import kotlin.math.hypot

/**
 * Draws one detection area on its MultiScreenNapShotView and moves it with the finger: a press
 * near a corner drags that corner (a rectangle stays a rectangle), elsewhere the whole area moves,
 * always within the view.
 */
class PolygonView {
    var polygonBean: CameraPolygonDetectionAreaBean? = null
    var parentView: View? = null
    var fillColor: String = "#33EB4343"
    var strokeColor: String = "#EE2424"

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dragCorner = -1
    private var lastX = 0f
    private var lastY = 0f

    private fun path(points: List<PointF>) = Path().apply {
        points.forEachIndexed { i, p -> if (i == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y) }
        close()
    }

    fun draw(canvas: Canvas) {
        val bean = polygonBean ?: return
        val path = path(bean.points)
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor(fillColor)
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        paint.color = Color.parseColor(strokeColor)
        canvas.drawPath(path, paint)
        if (bean.isSelected) {
            paint.style = Paint.Style.FILL
            bean.points.forEach { canvas.drawCircle(it.x, it.y, CORNER_RADIUS / 2, paint) }
        }
    }

    /** Whether the event falls inside the area (or on one of its corners). */
    fun insidePolygon(event: MotionEvent): Boolean {
        val points = polygonBean?.points ?: return false
        if (cornerAt(event.x, event.y) >= 0) return true
        var inside = false
        var j = points.size - 1
        for (i in points.indices) {
            val a = points[i]
            val b = points[j]
            if ((a.y > event.y) != (b.y > event.y) &&
                event.x < (b.x - a.x) * (event.y - a.y) / (b.y - a.y) + a.x
            ) inside = !inside
            j = i
        }
        return inside
    }

    private fun cornerAt(x: Float, y: Float): Int =
        polygonBean?.points?.indexOfFirst { hypot(it.x - x, it.y - y) <= CORNER_RADIUS } ?: -1

    fun onTouchEvent(event: MotionEvent) {
        val bean = polygonBean ?: return
        when (event.action) {
            MotionEvent.ACTION_DOWN -> dragCorner = cornerAt(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                val x = event.x.coerceIn(0f, bean.width.toFloat())
                val y = event.y.coerceIn(0f, bean.height.toFloat())
                if (dragCorner >= 0) dragCornerTo(bean, x, y) else moveBy(bean, event.x - lastX, event.y - lastY)
                bean.syncRegion()
                parentView?.invalidate()
            }
        }
        lastX = event.x
        lastY = event.y
    }

    private fun dragCornerTo(bean: CameraPolygonDetectionAreaBean, x: Float, y: Float) {
        val points = bean.points
        if (bean.isPolygon) {
            points[dragCorner].set(x, y)
            return
        }
        // a rectangle: the dragged corner and its opposite one span it again
        val opposite = points[(dragCorner + 2) % 4]
        val l = minOf(x, opposite.x)
        val r = maxOf(x, opposite.x)
        val t = minOf(y, opposite.y)
        val b = maxOf(y, opposite.y)
        points[0].set(l, t); points[1].set(r, t); points[2].set(r, b); points[3].set(l, b)
        dragCorner = cornerAt(x, y).takeIf { it >= 0 } ?: dragCorner
    }

    private fun moveBy(bean: CameraPolygonDetectionAreaBean, dx: Float, dy: Float) {
        val points = bean.points
        val mx = dx.coerceIn(-points.minOf { it.x }, bean.width - points.maxOf { it.x })
        val my = dy.coerceIn(-points.minOf { it.y }, bean.height - points.maxOf { it.y })
        points.forEach { it.offset(mx, my) }
    }

    companion object {
        private const val CORNER_RADIUS = 40f
    }
}
