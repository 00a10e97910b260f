/*
 * A titled button with an optional color variant and an Action.
 */
package io.channel.plugin.android.model.api

data class Button(
    val title: String,
    val colorVariant: String?,
    val action: Action
)
