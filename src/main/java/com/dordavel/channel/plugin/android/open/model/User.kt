package com.dordavel.channel.plugin.android.open.model

/**
 * The user the plugin booted with, as the chat server gave it.
 */
class User(
    val id: String,
    val memberId: String?,
    val name: String?,
    val unread: Int,
)
