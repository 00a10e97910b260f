package com.dordavel.channel.plugin.android.model.rest

/**
 * The web page a message links to, with the preview image the chat server made of it.
 */
data class WebPage(
    val url: String?,
    val title: String?,
    val previewUrl: String?,
)
