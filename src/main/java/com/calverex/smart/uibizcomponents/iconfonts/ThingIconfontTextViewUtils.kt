package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView

/**
 * Shows the icon [iconName] of the icon font [style] in this view: the style's typeface (from the
 * assets, through TypefaceManager) and the icon's glyph, a string resource named after the icon.
 * Nothing changes without a style; an icon with no glyph leaves the text as it is.
 */
fun TextView.setIconfont(style: String?, iconName: String) {
    if (style.isNullOrEmpty()) return
    TypefaceManager.instance(context).getTypeface(style)?.let { typeface = it }
    val glyphId = resources.getIdentifier(iconName, "string", context.packageName)
    if (glyphId != 0) text = resources.getString(glyphId)
}

object ThingIconfontTextViewUtils {
    @JvmStatic
    fun setIconfont(view: TextView?, style: String?, iconName: String) {
        view?.setIconfont(style, iconName)
    }
}
