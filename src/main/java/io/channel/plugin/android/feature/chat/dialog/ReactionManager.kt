/*
 * Pairs one reaction with one manager who left it, as a single row.
 */
package io.channel.plugin.android.feature.chat.dialog

import com.dordavel.channel.plugin.android.model.rest.Reaction

import io.channel.plugin.android.model.api.Manager

data class ReactionManager(
    val reaction: Reaction,
    val manager: Manager
)
