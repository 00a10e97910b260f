package com.dordavel.channel.plugin.android.model.rest

import io.channel.plugin.android.model.api.Button
import io.channel.plugin.android.model.entity.Entity

/**
 * A message of a chat, as the chat server sends it.
 */
data class Message(
    override val id: String,
    val chatId: String?,
    val personType: String?,
    val personId: String?,
    val plainText: String?,
    val createdAt: Long,
    val reactions: List<Reaction>? = null,
    val files: List<File>? = null,
    val marketing: Marketing? = null,
    val webPage: WebPage? = null,
    val buttons: List<Button>? = null,
    val form: MessageForm? = null,
) : Entity
