// Stand-in for the support-chat kit's boot settings (see ChannelIO stand-in).
package com.dordavel.channel.plugin.android.open.config

class BootConfig private constructor(val pluginKey: String) {
    companion object {
        @JvmStatic
        fun create(pluginKey: String): BootConfig = BootConfig(pluginKey)
    }
}
