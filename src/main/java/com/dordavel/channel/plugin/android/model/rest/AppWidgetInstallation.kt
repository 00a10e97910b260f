package com.dordavel.channel.plugin.android.model.rest

import io.channel.plugin.android.model.entity.Entity

/**
 * An app widget the channel installed on its lounge.
 */
data class AppWidgetInstallation(
    override val id: String,
    val name: String?,
) : Entity
