package io.channel.plugin.android.store

import io.channel.plugin.android.store.state.ValueState

/**
 * What the plugin remembers while booted: whether the lounge was visited.
 */
class GlobalStore private constructor() {
    val loungeVisited = ValueState(false)

    companion object {
        private val instance = GlobalStore()

        @JvmStatic
        fun get(): GlobalStore = instance
    }
}
