package com.dordavel.channel.plugin.android.model.rest

/**
 * The fields a message asks the user to fill in, each by its label.
 */
data class MessageForm(
    val inputs: List<String>?,
)
