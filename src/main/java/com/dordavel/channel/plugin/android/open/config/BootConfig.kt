package com.dordavel.channel.plugin.android.open.config

/**
 * What the plugin boots with: the channel's plugin key.
 */
class BootConfig private constructor(val pluginKey: String) {
    companion object {
        @JvmStatic
        fun create(pluginKey: String): BootConfig = BootConfig(pluginKey)
    }
}
