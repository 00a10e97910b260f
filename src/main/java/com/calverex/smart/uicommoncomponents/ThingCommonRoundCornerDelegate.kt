/*
 * Gives a view a filled, rounded background built on a GradientDrawable. Every radius setter ends
 * in the unit-aware array setter, which converts the values to pixels, stores them and rebuilds
 * the background. Setting either color property also rebuilds the background, using the stored
 * radii.
 */
package com.calverex.smart.uicommoncomponents

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt

class ThingCommonRoundCornerDelegate(view: View): AbsThingCommonRoundCorner(view) {

    /**
     * Pixel radii for four corners, in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private val _cornerRadiiPx = FloatArray(4)

    @ColorInt
    var backgroundColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            // Routing through backgroundColors makes its setter redraw.
            backgroundColors = ColorStateList.valueOf(value)
        }

    var backgroundColors: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT)
        set(value) {
            field = value
            updateBackground()
        }

    override fun setCornerRadius(radius: Float) {
        setCornerRadius(radius, TypedValue.COMPLEX_UNIT_DIP)
    }
    override fun setCornerRadii(radii: FloatArray) {
        setCornerRadii(radii, TypedValue.COMPLEX_UNIT_DIP)
    }
    override fun setCornerRadius(radius: Float, unit: Int) {
        setCornerRadii(floatArrayOf(radius, radius, radius, radius), unit)
    }
    override fun setCornerRadii(radii: FloatArray, unit: Int) {
        // Missing entries become 0 and extra entries past four are ignored; e.g. [8f] in dp at
        // density 2 gives [16, 0, 0, 0].
        for (i in _cornerRadiiPx.indices){
            if (i < radii.size) {
                _cornerRadiiPx[i] = TypedValue.applyDimension(unit, radii[i], targetView.resources.displayMetrics)
            } else {
                _cornerRadiiPx[i] = 0f
            }
        }
        updateBackground()
    }

    private fun updateBackground() {
        val targetView = this.targetView
        with(targetView) {
            // An existing GradientDrawable is changed in place; any other background is replaced
            // by a new one.
            val bg = if (background is GradientDrawable) {
                background as GradientDrawable
            } else {
                GradientDrawable()
            }

            bg.setColor(backgroundColors)

            // each corner takes its radius for both x and y
            val radii = FloatArray(8)
            for (index in radii.indices) {
                // index / 2 maps slots 0..7 to corners 0,0,1,1,2,2,3,3.
                radii[index] = _cornerRadiiPx[index / 2]
            }

            bg.cornerRadii = radii

            background = bg
        }
    }
}
