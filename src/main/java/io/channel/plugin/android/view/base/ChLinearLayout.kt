package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout whose background from the layout is resolved against the plugin's theme.
 */
open class ChLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ChannelThemedView {

    init {
        overrideBackground(attrs)
    }
}
