package com.dordavel.channel.plugin.android.model.rest

/**
 * A file attached to a message, as the chat server sends it.
 */
data class File(
    val id: String,
    val name: String?,
    val type: String?,
    val url: String?,
) {
    val isImage: Boolean
        get() = type == "image"

    /** An image or a video, which a popup shows as media rather than as a file row. */
    val isPreviewable: Boolean
        get() = isImage || type == "video"
}
