package io.channel.plugin.android.feature.chat.enumerate

/** What a chat's input was last used for. */
enum class InputMode {
    Text,
}
