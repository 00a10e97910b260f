package com.calverex.smart.scene.business.util

import com.calverex.smart.uispecs.component.util.PercentUtils

/** A number data point's value shown as a percent of its range. */
object PercentUtil {
    /** min shows 0%, max 100%. */
    fun getPercent(value: Int, min: Int, max: Int): String = "${PercentUtils.valueToPercent(value, min, max)}%"

    /** min shows 1%, max 100%. */
    fun getPercentFromOne(value: Int, min: Int, max: Int): String = "${PercentUtils.valueToPercentFromOne(value, min, max)}%"

    fun valueToPercent(value: Int, min: Int, max: Int): Int = PercentUtils.valueToPercent(value, min, max)

    fun valueToPercentFromOne(value: Int, min: Int, max: Int): Int = PercentUtils.valueToPercentFromOne(value, min, max)

    fun percentToValueFromOne(percent: Int, min: Int, max: Int): Int = PercentUtils.percentToValueFromOne(percent, min, max)
}
