package com.dordavel.channel.plugin.android.view.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.channel.plugin.android.view.base.ChannelThemedView

/**
 * A TextView whose background from the layout is resolved against the plugin's theme.
 */
open class ChTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), ChannelThemedView {

    init {
        overrideBackground(attrs)
    }
}
