package com.calverex.smart.personal.center.plug

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.utils.ThingColorUtils

/**
 * The head's texts on a skin: tinted dark while the skin tint is on, else their own colours.
 */
class ApplyProfileHeadTransformer(
    private val nickname: TextView,
    private val phone: TextView,
    private val nicknameColors: ColorStateList,
    private val phoneColors: ColorStateList,
) : DrawableTransformer {
    override fun transform(theme: HomeTheme?, style: Int, dark: Boolean, data: Drawable?): Drawable? {
        if ((style == 2 || style == 3) && PersonalThemeInjector.skinTintSwitch) {
            @SuppressLint("RestrictedApi") val blackColor = ThingColorUtils.getColor("@Color(B1.N1)")
            nickname.setTextColor(blackColor)
            phone.setTextColor(blackColor)
        } else {
            nickname.setTextColor(nicknameColors)
            phone.setTextColor(phoneColors)
        }
        return data
    }
}

/**
 * The toolbar's background on a skin: dropped while the skin is on, so the skin shows through.
 */
class ProfileToolbarTransformer : DrawableTransformer {
    override fun transform(theme: HomeTheme?, style: Int, dark: Boolean, data: Drawable?): Drawable? =
        if ((style == 2 || style == 3) && PersonalThemeInjector.skinSwitch) null else data
}
