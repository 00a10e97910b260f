/*
 * Groups an action and an event with the chat they belong to.
 */
package io.channel.plugin.android.model.api

internal data class AlfProcess(
    val action: String,
    val chatId: String,
    val event: String
)
