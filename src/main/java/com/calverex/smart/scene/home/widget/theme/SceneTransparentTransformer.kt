/*
 * Passes the drawable through unchanged for style 1 and replaces it with a transparent drawable
 * for every other style.
 */
package com.calverex.smart.scene.home.widget.theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

class SceneTransparentTransformer : DrawableTransformer {
    /**
     * Created on first use and then shared, so every call with a style other than 1 returns this
     * same instance.
     */
    private val transparent: ColorDrawable by lazy {
        ColorDrawable(Color.TRANSPARENT)
    }

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?
    ): Drawable? {
        return if (style == 1) {
            data
        } else {
            transparent
        }
    }
}
