package com.dordavel.channel.plugin.android.model.rest

/**
 * The booted user with its counters: alert and unread messages, whether the channel blocks the
 * user, and the main chat.
 */
data class User(
    val id: String,
    val alert: Int,
    val unread: Int,
    val constrainted: Boolean,
    val mainChatId: String?,
)
