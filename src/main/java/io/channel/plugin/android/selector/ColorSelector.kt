package io.channel.plugin.android.selector

import android.content.Context
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.bind.StoreBinder
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.store.ChannelStore

object ColorSelector {
    /**
     * The colour of the selected lounge tab, told again when the channel changes.
     */
    @JvmStatic
    fun bindChannelTabColor(context: Context, action: (ColorSpec) -> Unit): StoreBinder =
        StoreBinder(listOf(ChannelStore.get().channelState)) {
            action(ColorSpec.Semantic(R.color.ch_bgtxt_cobalt_normal))
        }

    /**
     * A form's submit button colours (background, text), told again when the channel changes.
     */
    @JvmStatic
    fun bindFormSubmitButtonColorSet(context: Context, action: (Pair<ColorSpec, ColorSpec>) -> Unit): StoreBinder =
        StoreBinder(listOf(ChannelStore.get().channelState)) {
            action(ColorSpec.Semantic(R.color.ch_bgtxt_cobalt_normal) to ColorSpec.Semantic(R.color.ch_bg_white_normal))
        }
}
