package io.channel.plugin.android.open.option

import com.dordavel.channel.plugin.android.util.Utils
import io.channel.plugin.android.enumerate.BubblePosition

/**
 * Where the host app wants the in-app message bubble: its screen edge and its distance (dp) from it.
 */
data class BubbleOption(
    val position: BubblePosition = BubblePosition.TOP,
    val yMargin: Float = 0f,
) {
    val pixelsYMargin: Float
        get() = Utils.dpToPx(yMargin)
}
