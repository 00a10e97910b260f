package com.dordavel.channel.plugin.android.selector

import com.dordavel.channel.plugin.android.bind.StoreBinder
import io.channel.plugin.android.store.ChannelStore

object LoungeSelector {
    /**
     * The lounge is fetched at once and again whenever the booted channel changes.
     */
    @JvmStatic
    fun bindFetchEvent(action: () -> Unit): StoreBinder =
        StoreBinder(listOf(ChannelStore.get().channelState)) { action() }
}
