/*
 * Converts a raw numeric dp value by shifting its decimal point, then applying the formula's
 * arithmetic rules in order.
 */
package com.calverex.smart.device.list.api.bean.dp

import kotlin.math.pow

fun calculate(
    dp: Double,
    scale: Int,
    formula: DpTempFormula
): Double {
    var re = dp
    if (scale > 0) {
        // A scale of 2 turns 2534.0 into 25.34; a zero or negative scale leaves the value
        // unchanged.
        re /= 10.0.pow(scale)
    }
    if (formula.rules != null) {
        formula.rules?.forEach { rule ->
            rule.action?.run {
                // Rules apply in list order, so 25.34 with "*" 2 then "+" 1 gives 51.68; null or
                // unknown actions are skipped.
                when (this) {
                    "+" -> {
                        re += rule.value
                    }
                    "-" -> {
                        re -= rule.value
                    }
                    "*" -> {
                        re *= rule.value
                    }
                    "/" -> {
                        re /= rule.value
                    }
                }
            }
        }
    }
    return re
}
