package io.channel.plugin.android.model.api

import io.channel.plugin.android.model.entity.Entity
import io.channel.plugin.android.model.entity.ProfileEntity

/**
 * An operator of the channel, as the chat server sends it.
 */
data class Manager(
    override val id: String,
    override val name: String?,
    val online: Boolean?,
    override val avatarUrl: String? = null,
) : Entity, ProfileEntity
