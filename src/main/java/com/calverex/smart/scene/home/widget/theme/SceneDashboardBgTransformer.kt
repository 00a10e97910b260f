/*
 * For style 3, tints the dashboard background with the b3 theme color using SRC_IN, unless scan
 * preview is on. In light mode with a theme, it also applies the theme's alpha. The drawable
 * passed in is changed and returned as the same instance.
 */
package com.calverex.smart.scene.home.widget.theme

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.home.R
import kotlin.math.roundToInt

class SceneDashboardBgTransformer : DrawableTransformer {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        drawable: Drawable?
    ): Drawable? {
        // A null result from isIotScanPreview counts as not in preview.
        if (ConfigUtil.isIotScanPreview() != true && style == 3) {
            drawable?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    MicroContext.getApplication(),
                    R.color.thing_theme_color_b3,
                ), PorterDuff.Mode.SRC_IN
            )
            if (!dark && theme != null) {
                // For example, a theme alpha of 0.5 gives 127.5, which rounds to 128.
                drawable?.alpha = ((255 * theme.alpha).roundToInt())
            }
        }
        return drawable
    }
}
