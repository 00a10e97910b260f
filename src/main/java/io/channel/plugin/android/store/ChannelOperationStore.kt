package io.channel.plugin.android.store

import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.store.state.ValueState

/**
 * The channel's operators, as last fetched.
 */
class ChannelOperationStore private constructor() {
    val operators = ValueState<List<Manager>>(emptyList())

    companion object {
        private val instance = ChannelOperationStore()

        @JvmStatic
        fun get(): ChannelOperationStore = instance
    }
}
