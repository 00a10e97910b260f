/*
 * Declares single-radius and four-radii setters, each with and without an explicit TypedValue
 * unit.
 */
package com.calverex.smart.uicommoncomponents.api

import androidx.annotation.Dimension

interface IThingCommonRoundCorner {
    fun setCornerRadius(@Dimension radius: Float)
    fun setCornerRadii(radii: FloatArray)
    fun setCornerRadius(radius: Float, unit: Int)
    fun setCornerRadii(radii: FloatArray, unit: Int)
}
