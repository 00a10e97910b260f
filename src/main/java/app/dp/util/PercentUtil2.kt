package app.dp.util

import kotlin.math.roundToInt

/**
 * A number data point's value as a percent of its range.
 */
object PercentUtil2 {

    /** min gives 0, max gives 100. */
    @JvmStatic
    fun toPercent(value: Int, min: Int, max: Int): Int {
        if (max <= min) return 0
        return ((value - min) * 100.0 / (max - min)).roundToInt()
    }

    /** min gives 1, max gives 100. */
    @JvmStatic
    fun toPercent1(value: Int, min: Int, max: Int): Int {
        if (max <= min) return 1
        return ((value - min) * 99.0 / (max - min)).roundToInt() + 1
    }
}
