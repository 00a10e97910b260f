package io.channel.plugin.android.model.api

import io.channel.plugin.android.model.entity.Entity

/**
 * An operator of the channel, as the chat server sends it.
 */
data class Manager(
    override val id: String,
    val name: String?,
    val online: Boolean?,
) : Entity
