/*
 * Draws a set of polygon detection areas and lets the user pick one and pass it touches. Each
 * CameraPolygonDetectionAreaBean gets a lazily created PolygonView that does its own drawing and
 * touch handling; this view decides which polygon receives touches, and selectItem marks a single
 * area as selected. Callers must call updateItems and then notifyDataSetChanged, because
 * updateItems only stores the list. In the layout editor each constructor seeds one sample polygon
 * sized to the view.
 */
package com.calverex.smart.ipc.panelmore.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

/**
 * @Description: MultiScreenNapShotView(multi-detection area)
 */
class MultiScreenNapShotView : View {
    private var mItems: List<CameraPolygonDetectionAreaBean> = arrayListOf()
    private var mSelectedItem: CameraPolygonDetectionAreaBean? = null
    private var mTouchDownPolygonView: PolygonView? = null
    private var onMultiScreenNapShotViewListener: OnMultiScreenNapShotViewListener? = null
    /**
     * The fill and stroke palettes are paired by index and reused cyclically, so the fifth area
     * (index 4) gets the same colors as the first.
     */
    private val mFillColors = arrayOf("#33EB4343", "#33EBB343", "#331DC976", "#33351DC9")
    private val mStrokeColors = arrayOf("#EE2424", "#EBB343", "#1DC976", "#3B21D7")

    constructor(context: Context?) : super(context) {
        if (isInEditMode) {
            // Runs once after the first layout, when width and height are known; if initWithSize
            // returns null, no sample is shown.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val cameraMotionRegionBean =
                        CameraMotionRegionBean().apply { ispoly = 1 }
                    val cameraPolygonDetectionAreaBean = CameraPolygonDetectionAreaBean.initWithSize(
                        width,
                        height,
                        cameraMotionRegionBean
                    )
                    cameraPolygonDetectionAreaBean?.let {
                        updateItems(arrayListOf(it.apply { isSelected = true }))
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (isInEditMode) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val cameraMotionRegionBean =
                        CameraMotionRegionBean().apply { ispoly = 1 }
                    val cameraPolygonDetectionAreaBean = CameraPolygonDetectionAreaBean.initWithSize(
                        width,
                        height,
                        cameraMotionRegionBean
                    )
                    cameraPolygonDetectionAreaBean?.let {
                        updateItems(arrayListOf(it.apply { isSelected = true }))
                        notifyDataSetChanged()
                    }
                }

            })
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (isInEditMode) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val cameraMotionRegionBean =
                        CameraMotionRegionBean().apply { ispoly = 1 }
                    val cameraPolygonDetectionAreaBean = CameraPolygonDetectionAreaBean.initWithSize(
                        width,
                        height,
                        cameraMotionRegionBean
                    )
                    cameraPolygonDetectionAreaBean?.let {
                        updateItems(arrayListOf(it.apply { isSelected = true }))
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }

    private fun selectItem(item: CameraPolygonDetectionAreaBean) {
        mSelectedItem = item
        mItems.forEach {
            // Clears the flag on every other area, so only the chosen one is drawn on top and
            // hit-tested first.
            it.isSelected = it == item
        }
        onMultiScreenNapShotViewListener?.onSelectedItem()
    }

    fun notifyDataSetChanged() {
        mItems.forEachIndexed { index, cameraPolygonDetectionAreaBean ->
            if (cameraPolygonDetectionAreaBean.polygonView == null) {
                // Each bean's PolygonView is created once and kept on the bean, so later refreshes
                // only recolor it.
                cameraPolygonDetectionAreaBean.polygonView = PolygonView().apply {
                    polygonBean = cameraPolygonDetectionAreaBean
                    parentView = this@MultiScreenNapShotView
                }
            }
            cameraPolygonDetectionAreaBean.polygonView?.fillColor = mFillColors[index % 4]
            cameraPolygonDetectionAreaBean.polygonView?.strokeColor = mStrokeColors[index % 4]
        }
        // Selection is re-read from the beans' flags, so the list passed to updateItems decides
        // which area is active; with none flagged, no area gets first chance at touches.
        mSelectedItem = mItems.firstOrNull { mItem -> mItem.isSelected }
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Unselected areas are painted first and the selected one last, so it covers any overlap.
        mItems.filter {
            !it.isSelected
        }.forEach {
            it.polygonView?.draw(canvas)
        }

        mItems.firstOrNull { it.isSelected }?.polygonView?.draw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events from any pointer other than id 0 are consumed and ignored, which keeps handling
        // to a single finger.
        if (event.getPointerId(event.actionIndex) != 0) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press inside the already selected area captures it, and the event goes on to
                // that polygon below.
                if (mSelectedItem?.polygonView?.insidePolygon(event) == true) {
                    mTouchDownPolygonView = mSelectedItem?.polygonView
                } else {
                    // Otherwise the last matching area in list order is selected; returning false
                    // declines the gesture, so a tap on another area only selects it and
                    // interacting with it needs a new press.
                    mItems.reversed()
                        .firstOrNull { it.polygonView?.insidePolygon(event) == true }?.let {
                            selectItem(it)
                            mTouchDownPolygonView = it.polygonView
                        }
                    return false
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // UP and CANCEL clear the captured polygon before the forwarding step, so those
                // two events are not passed on.
                mTouchDownPolygonView = null
            }

            else -> {}
        }

        // Down and move events of a captured gesture are handed to that polygon's own
        // onTouchEvent.
        mTouchDownPolygonView?.onTouchEvent(event)
        return true
    }

    fun setOnMultiScreenNapShotViewListener(listener: OnMultiScreenNapShotViewListener?) {
        onMultiScreenNapShotViewListener = listener
    }

    fun updateItems(items: List<CameraPolygonDetectionAreaBean>) {
        // Stores the list as given, with no copy and no redraw; notifyDataSetChanged must follow.
        mItems = items
    }

    interface OnMultiScreenNapShotViewListener {

        /**
         * Called when a detection area becomes selected
         */
        fun onSelectedItem()
    }
}
