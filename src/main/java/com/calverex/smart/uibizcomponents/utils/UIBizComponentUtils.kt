/*
 * Sums an additive expression whose terms are plain numbers or theme dimen keys, giving dp; the
 * pixel variant converts that dp sum with ThingThemeUtil.dp2px using the application context.
 */
package com.calverex.smart.uibizcomponents.utils

import androidx.annotation.Dimension
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object UIBizComponentUtils {

    /**
     * 将包含dimen key的表达式转成对应的 dp 值
     *
     * example : 40dp + 2dp
     * [DIMEN_KEY]dp + [DIMEN_KEY]dp  =>  [DP_VALUE]dp + [DP_VALUE] = [DP_VALUE]
     */
    @JvmStatic
    @Dimension
    fun calculateDimenExpressionDp(expression: String?) : Float {
        if(expression == null) return 0f
        // Null gives 0, and a string that is already a single number is returned without any theme
        // lookup.
        val value: Float = expression.toFloatOrNull() ?: run {
            var totalValue = 0f
            // A sign counts only when it is attached to its term: in "a - b" the minus is skipped
            // and b is added.
            val pattern: Pattern = Pattern.compile("([+-]?[\\w.]+)")
            val matcher: Matcher = pattern.matcher(expression)
            while (matcher.find()) {
                val part = runCatching { matcher.group() }.getOrNull() ?: continue
                val floatValue = part.toFloatOrNull()
                // Example: "12+3.5" yields the tokens "12" and "+3.5", both parsed as floats, for
                // a total of 15.5; a token such as "-gap" subtracts the theme dimen named "gap".
                totalValue += when{
                    (floatValue != null) -> floatValue
                    part.startsWith("-") -> {
                        -1 * ThingTheme.getDimen(part.substring(1))
                    }
                    part.startsWith("+") -> {
                        1 * ThingTheme.getDimen(part.substring(1))
                    }
                    else -> ThingTheme.getDimen(part)
                }
            }
            totalValue
        }
        return value
    }

    /**
     * 将包含dimen key的表达式转成对应的 pixel 值
     *
     * example : 40dp + 2dp
     * [DIMEN_KEY]dp + [DIMEN_KEY]dp  =>  [DIMEN_VALUE]dp + [DIMEN_VALUE]  => [PIXEL_VALUE]
     */
    @JvmStatic
    @Dimension
    fun calculateDimenExpressionPixel(expression: String?) : Float {
        return ThingThemeUtil.dp2px(MicroContext.getApplication(), calculateDimenExpressionDp(expression)).toFloat()
    }

}
