package com.dordavel.channel.plugin.android.activity.common.chat

/**
 * The kind of conversation a chat screen shows.
 */
enum class ChatContentType {
    USER_CHAT,
}
