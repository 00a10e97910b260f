/*
 * Plain data linking a message to an alf chat thread; completed may be null.
 */
package io.channel.plugin.android.model.api

data class MessageAlfThread(
    val id: String,
    val chatType: String,
    val chatId: String,
    val duration: Long?,
    val completed: Boolean?,
)
