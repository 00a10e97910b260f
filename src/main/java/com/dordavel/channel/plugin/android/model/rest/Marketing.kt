package com.dordavel.channel.plugin.android.model.rest

/**
 * The marketing campaign a message was sent by, as the chat server sends it.
 */
data class Marketing(
    val type: String?,
    val id: String?,
    val imageLinkUrl: String?,
)
