package io.channel.plugin.android.model.enumerate

/**
 * How loudly a popup of the chat server asks for the user's attention.
 */
enum class AlertLevel {
    ALERT,
    SILENT,
}
