package io.channel.plugin.android.store

import io.channel.plugin.android.store.state.ValueState

/**
 * Features the channel turned on. The quick-publish state of the AI agent is set only when the
 * channel has one (none on this server).
 */
class FeatureStore private constructor() {
    val alfQuickPublishState = ValueState<Any?>(null)

    companion object {
        private val instance = FeatureStore()

        @JvmStatic
        fun get(): FeatureStore = instance
    }
}
