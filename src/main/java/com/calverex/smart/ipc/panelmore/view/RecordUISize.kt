/*
 * Turns two fixed sets of shape fractions, idle and recording, into pixel rectangles for
 * RecordProgressView. updateAnimateProgress blends a working copy linearly between the two sets.
 * initSize multiplies that copy by the view width and centers the shapes in the view.
 */
package com.calverex.smart.ipc.panelmore.view

import android.graphics.RectF

import androidx.annotation.FloatRange

import com.calverex.smart.camera.utils.L

class RecordUISize {
    private val initialInstance = RecordUISizePercent(
        ringRadius = 0.46153846f,
        ringWidth = 0.03846154f,
        circleWidth = 0.3846154f,
        circleCornersRadius = 0.3846154f
    )

    private val recordingInstance = RecordUISizePercent(
        ringRadius = 0.46153846f,
        ringWidth = 0.07692308f,
        circleWidth = 0.23076923f,
        circleCornersRadius = 0.07692308f
    )

    /**
     * This is a clone, so blending never alters initialInstance itself.
     */
    private val sizePercent = initialInstance.clone()

    val arcRect = RectF()
    val roundRect = RectF()

    var ringWidth = 0f
    var circleCornersRadius = 0f

    var animateProgress = 0f

    /**
     * A linear blend: f = 0 gives a, f = 1 gives b, and 0.5 gives the midpoint.
     */
    private fun interpolate(a: Float, b: Float, f: Float): Float {
        return (a + (b - a) * f)
    }

    fun initSize(viewWidth: Int, viewHeight: Int) {
        // All sizes scale by width only, so a 100 px wide view gets a radius of 46.15 px whatever
        // its height.
        val radius = viewWidth * sizePercent.ringRadius
        val cx = viewWidth / 2f
        val cy = viewHeight / 2f
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius)

        // circleWidth is used as a half-extent: at width 100 the idle square spans 2 × 38.46 ≈
        // 76.9 px.
        val circleWidth = viewWidth * sizePercent.circleWidth
        roundRect.set(
            cx - circleWidth,
            cy - circleWidth,
            cx + circleWidth,
            cy + circleWidth
        )

        ringWidth = viewWidth * sizePercent.ringWidth
        circleCornersRadius = viewWidth * sizePercent.circleCornersRadius
    }

    fun updateAnimateProgress(@FloatRange aniProgress: Float) {
        L.d("updateAnimateProgress", aniProgress.toString())
        // The value is kept so the next animator can start from the shape now on screen.
        animateProgress = aniProgress
        sizePercent.ringRadius =
            interpolate(initialInstance.ringRadius, recordingInstance.ringRadius, aniProgress)

        sizePercent.ringWidth =
            interpolate(initialInstance.ringWidth, recordingInstance.ringWidth, aniProgress)
        sizePercent.circleWidth =
            interpolate(initialInstance.circleWidth, recordingInstance.circleWidth, aniProgress)
        sizePercent.circleCornersRadius = interpolate(
            initialInstance.circleCornersRadius,
            recordingInstance.circleCornersRadius,
            aniProgress
        )
    }
}
