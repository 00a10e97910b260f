package io.channel.plugin.android.model.api

import io.channel.plugin.android.model.entity.Entity

/**
 * The channel the plugin booted into.
 */
data class Channel(
    override val id: String,
    val name: String?,
) : Entity
