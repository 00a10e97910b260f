package com.calverex.smart.map.generalmap.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.map.generalmap.R
import java.text.NumberFormat
import kotlin.math.max
import kotlin.math.min

/**
 * Draggable geofence circle.
 */
class ThingMapDraggableGeofenceCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ThingMapDraggableGeofenceCircle"

        private const val MIN_RADIUS_METERS = 50

        private const val MAX_RADIUS_METERS = 10_000
    }

    /**
     * On Drag callback.
     */
    interface Callback {

        /**
         * Callback when adjusting the zoom level of the map.
         *
         * @param distanceRatio ratio of the new radius distance to the current one
         */
        fun onAdjustMapZoom(distanceRatio: Float)

    }

    private val dragHandleRadius by lazy { resources.getDimension(R.dimen.thing_dp_8) }

    private val radiusLineHeight by lazy { resources.getDimension(R.dimen.thing_dp_4) }

    private val circleStrokeWidth by lazy { resources.getDimension(R.dimen.thing_dp_2) }

    private val numberFormat by lazy { NumberFormat.getNumberInstance() }

    /**
     * Hit rect of the drag handle.
     *
     * Used to set touch expansion.
     */
    private val dragHandleHitRect by lazy { Rect() }

    /**
     * Helper that drives dragging of the drag handle.
     */
    private val viewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only capture the drag handle.
            return child == dragHandleView
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // Selected background only while the handle is held; onViewReleased restores the
            // normal one.
            circleView?.setBackgroundResource(R.drawable.thing_map_geofence_circle_selected_background)
            // Snapshot of the meters at capture time, the base for proportional scaling while
            // dragging.
            radiusMetersOnDragStart = radiusMeters
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Forced to drag horizontally
            // Limit left to the center of the circle.
            val minLeft = (width / 2.0f - dragHandleRadius).toInt()
            // Limit right to the largest circle, offset by half the stroke width and the drag handle radius.
            val maxRight =
                (width / 2.0f + maxCircleRadius - circleStrokeWidth / 2.0f - dragHandleRadius).toInt()
            // For example, width 1080 and maxCircleRadius 400 let the handle center reach at most
            // 940 minus half the stroke.
            return min(max(left, minLeft), maxRight)
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            circleRightPoint.offset(dx, 0)
            requestLayout()
            // Skips the scaling until the first layout has set the reference radius, so it never
            // divides by zero.
            if (defaultCircleRadiusPixels == 0f) {
                return
            }
            val currentCircleRadius = calculateCircleRadius()
            // Meters scale with the pixel radius against the drag-start value, e.g. 200 m at
            // start, default 100 px and now 150 px gives 300 m.
            updateRadiusMeters(
                (radiusMetersOnDragStart * (currentCircleRadius / defaultCircleRadiusPixels)).toInt()
            )
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            circleView?.setBackgroundResource(R.drawable.thing_map_geofence_circle_background)
            // RightX returns to the original position
            resetCircleRightPoint()
            // Synchronize drawing
            requestLayout()
            // The handle moved back, so the touch delegate rect is rebuilt for its new bounds.
            expandDragHandleTouchArea()

            // Clamps the dragged value into [minRadiusMeters, MAX_RADIUS_METERS]. The circle has
            // already snapped back to its default pixel size, so the displayed meters now belong
            // to that size.
            updateRadiusMeters(
                if (radiusMeters <= MAX_RADIUS_METERS) {
                    if (radiusMeters < minRadiusMeters) {
                        minRadiusMeters
                    } else {
                        radiusMeters
                    }
                } else {
                    MAX_RADIUS_METERS
                }
            )
            // Only a changed radius asks for a map zoom, so a tap without movement leaves the map
            // alone.
            if (radiusMeters != radiusMetersOnDragStart) {
                // If the value has been changed
                val ratio = radiusMeters / radiusMetersOnDragStart.toFloat()
                callback?.onAdjustMapZoom(ratio)
            }
        }

    })

    /**
     * Record the position where the drag handle is dragged and pull out the circle radius.
     */
    private val circleRightPoint = Point(-1, -1)

    private val radiusEndPoint = Point()

    /**
     * Initial circle radius in pixels.
     *
     * Used as a reference point for dragging the radius value.
     */
    private var defaultCircleRadiusPixels = 0.0f

    /**
     * Dragging icon.
     */
    private var dragHandleView: ImageView? = null

    /**
     * Circular view.
     */
    private var circleView: View? = null

    /**
     * Circular radius view.
     */
    private var radiusView: View? = null

    /**
     * Radius distance value.
     */
    private var radiusDistanceView: TextView? = null

    private var maxCircleRadius = 0f

    var minRadiusMeters = MIN_RADIUS_METERS
        set(value) {
            // Values below 50 are raised to 50, so the floor can only be raised.
            field = if (value < MIN_RADIUS_METERS) MIN_RADIUS_METERS else value
        }

    /**
     * Actual circle radius
     */
    private var radiusMeters = 0

    private var radiusMetersOnDragStart = 0

    var circleRadiusMeters: Int
        get() = radiusMeters
        set(value) {
            val limitedValue = if (value > MAX_RADIUS_METERS) {
                MAX_RADIUS_METERS
            } else if (value < minRadiusMeters) {
                minRadiusMeters
            } else {
                value
            }
            // Compares the clamped value with the requested one, e.g. 20000 requested gives 10000
            // / 20000 = 0.5. Only then is the zoom callback used, and radiusMeters is left
            // unchanged in that branch.
            val ratio = limitedValue / value.toFloat()
            if (ratio == 1f) {
                // It means it has been within the limit, just update the display without triggering zoom.
                updateRadiusMeters(limitedValue)
            } else {
                callback?.onAdjustMapZoom(ratio)
            }
        }

    /**
     * Map zoom callback.
     */
    var callback: Callback? = null

    /**
     * Returns the actual circle radius endpoint.
     */
    val circleRadiusEndPoint: Point
        get() {
            // The same Point object is reused on every read, so a held reference changes on the
            // next call.
            radiusEndPoint.set(circleRightPoint.x, circleRightPoint.y)
            return radiusEndPoint
        }

    init {
        doInitView(context)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return viewDragHelper.shouldInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewDragHelper.processTouchEvent(event)
        // A press inside the expanded touch area, but outside the handle itself, still grabs the handle.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && touchDelegate != null &&
            viewDragHelper.capturedView == null &&
            dragHandleHitRect.contains(event.x.toInt(), event.y.toInt())
        ) {
            dragHandleView?.let { viewDragHelper.captureChildView(it, event.getPointerId(0)) }
        }
        return viewDragHelper.capturedView != null ||
                viewDragHelper.isCapturedViewUnder(event.x.toInt(), event.y.toInt())

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Initialize the right point of the circle on the first layout.
        if (circleRightPoint.x == -1) {
            resetCircleRightPoint()
            defaultCircleRadiusPixels = calculateCircleRadius()
        }
        // Circular radius
        val circleRadius = calculateCircleRadius()
        // Drag handle positioning
        val dragHandleLeft =
            width / 2.0f + circleRadius - circleStrokeWidth / 2.0f /*Reconcile*/ - dragHandleRadius
        // The handle's left edge above puts its center half a stroke inside the circle's edge, on
        // the middle of the stroke.
        val dragHandleTop = (height / 2.0f - dragHandleRadius).toInt()
        val dragHandleRight = (dragHandleRadius * 2 + dragHandleLeft).toInt()
        val dragHandleBottom = (dragHandleTop + dragHandleRadius * 2).toInt()
        L.d(TAG, "Adjust drag handle layout：[$dragHandleLeft, $dragHandleTop, $dragHandleRight, $dragHandleBottom]")
        dragHandleView?.apply {
            layout(dragHandleLeft.toInt(), dragHandleTop, dragHandleRight, dragHandleBottom)
        }
        // Circle positioning
        val circleLeft = (width / 2.0f - circleRadius).toInt()
        val circleTop = (height / 2.0f - circleRadius).toInt()
        val circleDiameter = (2.0f * circleRadius).toInt()
        val circleRight = circleLeft + circleDiameter
        val circleBottom = circleDiameter + circleTop
        circleView?.apply {
            layout(circleLeft, circleTop, circleRight, circleBottom)
        }
        // Radius line positioning
        val radiusLeft = (circleLeft + circleRadius).toInt()
        val radiusTop = (circleTop + circleRadius - radiusLineHeight / 2.0f).toInt()
        val radiusBottom = (radiusTop + radiusLineHeight).toInt()
        radiusView?.apply {
            layout(radiusLeft, radiusTop, circleRight, radiusBottom)
        }
        // Radius distance value positioning, centered between the circle center and the drag handle
        radiusDistanceView?.apply {
            // Centers the text between the circle center and the handle's left edge, with its
            // bottom on the radius line's top.
            val l =
                (radiusLeft + (dragHandleLeft - radiusLeft) / 2.0f - measuredWidth / 2.0f).toInt()
            val r = measuredWidth + l
            layout(l, radiusTop - measuredHeight, r, radiusTop)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        radiusDistanceView?.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
        )
        // A wide view is limited by half its height. Otherwise half the width minus the handle
        // radius keeps the handle inside, e.g. 800 wide gives 400 minus 8dp.
        maxCircleRadius = if (measuredWidth > measuredHeight) {
            measuredHeight / 2.0f
        } else {
            measuredWidth / 2.0f - dragHandleRadius
        }
    }

    /**
     * Reset the coordinate point of the right side of the circle.
     */
    private fun resetCircleRightPoint() {
        // The default radius is a quarter of the smaller side, e.g. 1080x800 gives x = 540 + 200 =
        // 740.
        circleRightPoint.x = (width / 2.0f + min(width, height) / 4.0f).toInt()
        circleRightPoint.y = height / 2
    }

    /**
     * Initialize the view.
     */
    private fun doInitView(context: Context) {
        circleView = View(context).apply {
            setBackgroundResource(R.drawable.thing_map_geofence_circle_background)
            addView(this)
        }

        radiusView = View(context).apply {
            setBackgroundResource(R.drawable.thing_map_geofence_radius_background)
            addView(this)
        }

        dragHandleView = ImageView(context).apply {
            setImageResource(R.drawable.thing_map_geofence_drag_dot_background)
            addView(this)
        }
        // Adjust dragging the touch area.
        expandDragHandleTouchArea()

        radiusDistanceView = TextView(context).apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this.resources.getDimension(R.dimen.thing_theme_dimen_t1)
            )
            setTextColor(ContextCompat.getColor(context, R.color.thing_theme_color_m4))
            gravity = Gravity.CENTER_HORIZONTAL
            addView(this)
        }
    }

    /**
     * Calculate the radius of the circle.
     */
    private fun calculateCircleRadius(): Float {
        // Zero when the right point sits at the horizontal center.
        return (circleRightPoint.x - width / 2.0f)
    }

    /**
     * Update the radius value and refresh the radius distance text.
     */
    private fun updateRadiusMeters(value: Int) {
        radiusMeters = value
        updateRadiusDistance()
    }

    /**
     * Update the display of the radius distance.
     */
    private fun updateRadiusDistance() {
        radiusDistanceView?.run {
            text = formattedRadiusDistance()
        }
    }

    /**
     * Expand the clickable area of the drag bar to [R.dimen.thing_dp_40].
     */
    private fun expandDragHandleTouchArea() {
        dragHandleView?.apply {
            // Posted so the hit rect is read after the handle has been laid out.
            post {
                doExpandDragHandleTouchArea(this)
            }
        }
    }

    private fun doExpandDragHandleTouchArea(view: View) {
        view.getHitRect(dragHandleHitRect)
        L.d(TAG, "Adjust drag handle hit rect：$dragHandleHitRect")

        var isExpanded = false
        // Expand width
        val hitRectWidth = dragHandleHitRect.width()
        if (hitRectWidth < dragHandleMinimumTouchAreaSize) {
            L.d(TAG, "Width of drag handle hit rect is not ok")
            // Half the shortfall goes on each side, e.g. 120 px minimum and a 48 px handle add 36
            // px left and right.
            val expandWidth = ((dragHandleMinimumTouchAreaSize - hitRectWidth) / 2.0f).toInt()
            L.d(TAG, "Expanding size of hit rect for left and right are：$expandWidth px")
            dragHandleHitRect.left -= expandWidth
            dragHandleHitRect.right += expandWidth
            isExpanded = true
        }
        // Expand height
        val hitRectHeight = dragHandleHitRect.height()
        if (hitRectHeight < dragHandleMinimumTouchAreaSize) {
            L.d(TAG, "Height of drag handle hit rect is not ok")
            val expandHeight = ((dragHandleMinimumTouchAreaSize - hitRectHeight) / 2.0f).toInt()
            L.d(TAG, "Expanding size of hit rect for top and bottom are：$expandHeight px")
            dragHandleHitRect.top -= expandHeight
            dragHandleHitRect.bottom += expandHeight
            isExpanded = true
        }
        // Apply new hit rect.
        if (!isExpanded) {
            // A handle already large enough needs no delegate, and any earlier one is removed.
            touchDelegate = null
            return
        }
        L.d(TAG, "Drag handle hit rect is adjusted to：$dragHandleHitRect")
        touchDelegate = TouchDelegate(dragHandleHitRect, view)
    }

    /**
     * Format the radius distance text.
     */
    private fun formattedRadiusDistance(): String {

        // Zero, the value before any radius is set, shows no text.
        if (radiusMeters == 0) {
            return ""
        } else if (radiusMeters < 1000L) {
            val distanceUnit =
                context.resources.getString(R.string.thing_map_geofence_radius_distance_unit_meter)
            return radiusMeters.toString() + distanceUnit
        } else {
            val distanceUnit =
                context.resources.getString(R.string.thing_map_geofence_radius_distance_unit_kilometer)
            // 1500 m becomes 1.5 and is formatted with the default locale's number format.
            val kilometers = radiusMeters / 1000.0f
            return numberFormat.format(kilometers) + distanceUnit
        }
    }

    /**
     * Minimum touch area size of the drag handle.
     */
    private val dragHandleMinimumTouchAreaSize by lazy { resources.getDimensionPixelSize(R.dimen.thing_dp_40) }

}
