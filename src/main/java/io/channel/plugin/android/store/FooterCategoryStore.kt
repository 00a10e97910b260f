package io.channel.plugin.android.store

import io.channel.plugin.android.store.state.SetStore

/**
 * The footer categories of the channel's lounge, by name.
 */
class FooterCategoryStore private constructor() : SetStore<String>() {
    companion object {
        private val instance = FooterCategoryStore()

        @JvmStatic
        fun get(): FooterCategoryStore = instance
    }
}
