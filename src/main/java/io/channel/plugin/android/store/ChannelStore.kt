package io.channel.plugin.android.store

import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.store.state.SetStore
import io.channel.plugin.android.store.state.ValueState

/**
 * The booted channel and the website links it shows on its lounge.
 */
class ChannelStore private constructor() {
    val channelState = ValueState<Channel?>(null)
    val websiteUrls = SetStore<String>()

    fun reset() {
        channelState.reset()
        websiteUrls.reset()
    }

    companion object {
        private val instance = ChannelStore()

        @JvmStatic
        fun get(): ChannelStore = instance
    }
}
