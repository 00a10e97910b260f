package com.calverex.smart.ipc.panelmore.bean

import android.graphics.PointF
import com.calverex.smart.ipc.panelmore.view.PolygonView
import kotlin.math.roundToInt

/**
 * A detection area being edited on a view of width x height pixels: its corners in view pixels
 * (a rectangle's clockwise from the top left), kept in step with its region bean (percent).
 */
class CameraPolygonDetectionAreaBean private constructor(
    val width: Int,
    val height: Int,
    val cameraMotionRegionBean: CameraMotionRegionBean?,
) {
    var isSelected = false
    var polygonView: PolygonView? = null
    val points = mutableListOf<PointF>()

    val isPolygon: Boolean get() = cameraMotionRegionBean?.ispoly == 1

    /** Writes the corners back to the region bean, in whole percent. */
    fun syncRegion() {
        val bean = cameraMotionRegionBean ?: return
        val px = { x: Float -> (x * 100 / width).roundToInt().coerceIn(0, 100) }
        val py = { y: Float -> (y * 100 / height).roundToInt().coerceIn(0, 100) }
        bean.x = px(points.minOf { it.x })
        bean.y = py(points.minOf { it.y })
        bean.xlen = px(points.maxOf { it.x }) - bean.x
        bean.ylen = py(points.maxOf { it.y }) - bean.y
        bean.points = if (isPolygon) points.flatMap { listOf(px(it.x), py(it.y)) }.toMutableList() else null
    }

    companion object {
        /**
         * The area of [bean] on a view of [width] x [height]; an empty region becomes the middle
         * half of the picture. Null while the view has no size.
         */
        @JvmStatic
        fun initWithSize(width: Int, height: Int, bean: CameraMotionRegionBean): CameraPolygonDetectionAreaBean? {
            if (width <= 0 || height <= 0) return null
            val area = CameraPolygonDetectionAreaBean(width, height, bean)
            val corners = bean.points
            if (bean.ispoly == 1 && corners != null && corners.size >= 6) {
                for (i in 0 until corners.size / 2) {
                    area.points.add(PointF(corners[2 * i] * width / 100f, corners[2 * i + 1] * height / 100f))
                }
            } else {
                if (bean.xlen <= 0 || bean.ylen <= 0) {
                    bean.x = 25; bean.y = 25; bean.xlen = 50; bean.ylen = 50
                }
                val l = bean.x * width / 100f
                val t = bean.y * height / 100f
                val r = (bean.x + bean.xlen) * width / 100f
                val b = (bean.y + bean.ylen) * height / 100f
                area.points.addAll(listOf(PointF(l, t), PointF(r, t), PointF(r, b), PointF(l, b)))
            }
            area.syncRegion()
            return area
        }
    }
}
