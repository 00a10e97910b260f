/*
 * Draws a theme-tinted scan-light bitmap that slides down the view and wraps back above the top,
 * redrawing itself about every 5 ms. Redraws continue whenever the view is drawn, but the light
 * appears only after start() is called.
 */
package com.calverex.smart.mlkit.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.multimedia.qrcode.R

class ViewfinderView constructor(context: Context?, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var scanLight: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.scan)
    private val SCAN_VELOCITY = 12
    private var scanRect = Rect()
    private var scanLineTop = 0
    private var isStart = false
    private var scanHeight = 0

    private fun drawRect(left: Int, top: Int, right: Int, bottom: Int) {
        scanRect[left, top, right] = bottom
    }

    private fun drawScanLight(canvas: Canvas, rect: Rect) {
        if (scanHeight == 0) {
            scanHeight = height
        }
        // The light band is 64 dp tall, which is 192 px at density 3.
        val lightHeight = ThingCommonUtil.dip2px(context, 64f)

        // scanLineTop moves down 12 px per frame until its band would pass the bottom edge, then
        // restarts one band height above the top so the light slides in from off-screen. For
        // example, a 192 px band resets to -192 and reaches 0 after 16 frames.
        if (scanLineTop <= 0 - lightHeight) {
            scanLineTop = 0 - lightHeight
        }
        if (scanLineTop >= bottom - lightHeight) {
            scanLineTop = 0 - lightHeight
        } else {
            scanLineTop += SCAN_VELOCITY
        }
        val resultBmp = scanLight
        drawRect(rect.left, scanLineTop, rect.right, scanLineTop + lightHeight)
        // SRC_IN keeps the bitmap's alpha shape but paints it in the theme color.
        paint.colorFilter = PorterDuffColorFilter(
            context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1),
            PorterDuff.Mode.SRC_IN
        )
        canvas.drawBitmap(resultBmp, null, scanRect, paint)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val rect = Rect(0, 0, width, height)
        if (isStart) {
            drawScanLight(canvas, rect)
        }
        // Each onDraw schedules the next redraw, so the animation loops while the view is drawn.
        // The invalidated region is widened by POINT_SIZE on each side.
        postInvalidateDelayed(
            ANIMATION_DELAY,
            rect.left - POINT_SIZE,
            rect.top - POINT_SIZE,
            rect.right + POINT_SIZE,
            rect.bottom + POINT_SIZE
        )
    }

    fun start() {
        isStart = true
    }

    companion object {
        private const val TAG = "ViewfinderView"
        private const val POINT_SIZE = 6
        private const val ANIMATION_DELAY = 5L
    }

    init {
        this.post { scanHeight = height }
    }
}
