/*
 * Sets a text view's color as a side effect of drawable theming and returns the drawable
 * unchanged. Styles 2 and 3 switch to the theme color token only when skin tinting is enabled;
 * every other case restores the color captured before theming.
 */
package com.calverex.smart.personal.center.plug

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.widget.ThingTextView

class ProfileHeadIconDrawableTransformer(val view: ThingTextView, val originalColor:ColorStateList) : DrawableTransformer {
    override fun transform(theme: HomeTheme?, style: Int, isDark: Boolean, item: Drawable?): Drawable? {
        // Resetting to originalColor in both else branches undoes any earlier tint when the style
        // or switch changes.
        if (style == 2 || style == 3) {
            if (PersonalThemeInjector.skinTintSwitch) {
                @SuppressLint("RestrictedApi") val blackColor =
                    ThingColorUtils.getColor("@Color(B1.N1)")
                view.setTextColor(blackColor)
            } else {
                view.setTextColor(originalColor)
            }

        }else {
            view.setTextColor(originalColor)
        }
        return item
    }

}
