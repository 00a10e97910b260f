package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A card (a FrameLayout) whose background from the layout is resolved against the plugin's theme.
 */
open class ChCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChannelThemedView {

    init {
        overrideBackground(attrs)
    }
}
