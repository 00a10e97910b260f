package io.channel.plugin.android.view.base

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import io.channel.plugin.android.model.color.ColorSpec

/**
 * An ImageView whose background from the layout is resolved against the plugin's theme.
 */
open class ChImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ChannelThemedView {

    init {
        overrideBackground(attrs)
    }

    fun setTint(colorSpec: ColorSpec) {
        imageTintList = ColorStateList.valueOf(getThemedColor(colorSpec))
    }
}
