// Stand-in for the bundled support-chat kit's entry point (Channel Talk plugin): no chat server can
// be had, so it keeps the plugin's state (initialized, booted key, button shown) in memory.
package com.dordavel.channel.plugin.android

import android.app.Activity
import android.app.Application
import com.dordavel.channel.plugin.android.open.callback.BootCallback
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus

object ChannelIO {
    private var application: Application? = null
    private var bootedKey: String? = null
    private var channelButtonShown = false
    private var messengerShown = false

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun boot(config: BootConfig, callback: BootCallback?) {
        val status = when {
            application == null -> BootStatus.NOT_INITIALIZED
            config.pluginKey.isBlank() -> BootStatus.ACCESS_DENIED
            else -> BootStatus.SUCCESS
        }
        bootedKey = if (status == BootStatus.SUCCESS) config.pluginKey else null
        callback?.onComplete(status, null)
    }

    @JvmStatic
    fun isBooted(): Boolean = bootedKey != null

    @JvmStatic
    fun hideChannelButton() {
        channelButtonShown = false
    }

    @JvmStatic
    fun showMessenger(activity: Activity?) {
        messengerShown = isBooted() && activity != null
    }

    @JvmStatic
    fun shutdown() {
        bootedKey = null
        messengerShown = false
    }
}
