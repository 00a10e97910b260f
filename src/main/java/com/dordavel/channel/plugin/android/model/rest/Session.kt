package com.dordavel.channel.plugin.android.model.rest

import io.channel.plugin.android.model.entity.Entity

/**
 * A person's reading state in a chat.
 */
data class Session(
    override val id: String,
    val chatId: String?,
    val unread: Int?,
) : Entity
