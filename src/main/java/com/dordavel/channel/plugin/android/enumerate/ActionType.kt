package com.dordavel.channel.plugin.android.enumerate

/**
 * What the plugin tells its open screens and presenters: the messenger was closed, or the plugin
 * was shut down.
 */
enum class ActionType {
    MESSENGER_CLOSED,
    SHUTDOWN,
}
