/*
 * For style 3, replaces the dashboard text color with ThingTheme.B3().n1. Any other style passes
 * the incoming color through, including null.
 */
package com.calverex.smart.scene.home.widget.theme

import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.theme.ThingTheme

class SceneDashboardTxColorTransformer:PropertyTransformer<Int> {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        color: Int?
    ): Int? {
        if (style == 3) {
            return ThingTheme.B3().n1
        }
        return color;
    }
}
