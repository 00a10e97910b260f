/*
 * Builds a vertical pop-up for a map marker: a caption text view stacked above a small square
 * turned 45 degrees so that it reads as a pointer under the caption. The caption is read and
 * written through the info property, which forwards to the inner text view. show fades the window
 * in from transparent, while hide removes it from layout at once. Both return early when the view
 * is already in the target state, so repeated show calls do not restart the fade.
 */
package com.calverex.smart.map.generalmap.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.calverex.smart.map.generalmap.R
import com.calverex.smart.widget.ThingTextView

/**
 *  <p>
 * Map marker information window. Includes an info view and a triangle widget to point
 * to a specific position. Composition: <br>
 * 地图信息窗口，包括一个从一个指定位置弹出的信息窗口和指向的三角形对象
 */
class ThingMapMarkerInfoWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val markerInfoView: ThingTextView?

    var info: CharSequence?
        get() {
            return markerInfoView?.text
        }
        set(value) {
            markerInfoView?.text = value
        }

    init {
        ViewCompat.setElevation(this, resources.getDimension(R.dimen.thing_dp_12))
        orientation = VERTICAL
        setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.thing_dp_8))
        markerInfoView = ThingTextView(context).apply {
            setBackgroundResource(R.drawable.thing_map_marker_info_background)
            minWidth = resources.getDimensionPixelSize(R.dimen.thing_dp_50)
            val padding = resources.getDimensionPixelSize(
                R.dimen.thing_theme_dimen_p3
            )
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(context, R.color.thing_theme_color_b3_n1))
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing the
            // value as sp would scale it a second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.thing_theme_dimen_t4)
            )
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        addView(markerInfoView)

        // 添加三角形
        View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_b3))
            val size = resources.getDimensionPixelSize(R.dimen.thing_dp_15)
            layoutParams = LayoutParams(size, size).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            // The 15dp square turned 45 degrees becomes a diamond about 21dp tall, and since it is
            // added after the caption it draws on top of it.
            rotation = 45F
            // Lifting it 8dp makes its upper part overlap the caption's bottom edge; translation
            // moves only the drawing, so the layout still measures the square at its unshifted
            // place.
            translationY = -1 * resources.getDimension(R.dimen.thing_dp_8)
        }.run(::addView)
    }

    fun hide() {
        if (visibility == View.GONE) {
            return
        }
        visibility = View.GONE
    }

    fun show() {
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.VISIBLE
        // Alpha is reset to 0 before animating so the fade always starts from fully transparent.
        alpha = 0F
        animate().alpha(1F).start()
    }
}
