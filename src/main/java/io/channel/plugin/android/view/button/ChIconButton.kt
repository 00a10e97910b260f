package io.channel.plugin.android.view.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.view.children
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.view.layout.ChBorderLayout2

/** A rounded button holding an icon; the content colour tints the icon. */
class ChIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ChBorderLayout2(context, attrs) {
    fun setContentColor(colorSpec: ColorSpec) {
        val tint = ColorStateList.valueOf(getThemedColor(colorSpec))
        children.filterIsInstance<ImageView>().forEach { it.imageTintList = tint }
    }
}
