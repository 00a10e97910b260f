/*
 * Recolors dashboard icons by style. Style 1 applies the color int -1 with SRC_ATOP, and style 3
 * applies ThingTheme.B3().n1. Other styles leave the drawable as it is. The drawable is changed in
 * place, and a null input returns null.
 */
package com.calverex.smart.scene.home.widget.theme

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.theme.ThingTheme

class SceneDashboardIconTransformer : PropertyTransformer<Drawable> {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        drawable: Drawable?
    ): Drawable? {
        return drawable?.also {
            if (style == 1) {
                it.colorFilter = PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP)
            } else if (style == 3) {
                it.colorFilter = PorterDuffColorFilter(
                    ThingTheme.B3().n1,
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        } ?: drawable
    }
}
