package io.channel.plugin.android.model.api

import io.channel.plugin.android.model.entity.Entity

/**
 * A bot of the channel, as the chat server sends it.
 */
data class Bot(
    override val id: String,
    val name: String?,
) : Entity
