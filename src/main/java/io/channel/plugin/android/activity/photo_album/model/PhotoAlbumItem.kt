/*
 * Builds an album entry from a message and keeps only its image files. A message with no images
 * yields null so it can be skipped. The author profile comes from ProfileSelector, the timestamp
 * is converted to Long, and a missing chat id is replaced by the empty string.
 */
package io.channel.plugin.android.activity.photo_album.model

import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.model.rest.Marketing
import com.dordavel.channel.plugin.android.model.rest.Message

import io.channel.plugin.android.model.entity.ProfileEntity
import io.channel.plugin.android.selector.ProfileSelector

data class PhotoAlbumItem(
    val messageId: String,
    val profile: ProfileEntity?,
    val marketing: Marketing?,
    val files: List<File>,
    val createdAt: Long,
    val chatId: String
) {
    companion object {
        @JvmStatic
        fun from(message: Message): PhotoAlbumItem? {
            val imageFiles = mutableListOf<File>()

            // A null files list is handled like an empty one and leads to the null result.
            message.files?.forEach { file ->
                if (file.isImage) {
                    imageFiles.add(file)
                }
            }

            return if (imageFiles.isNotEmpty()) {
                PhotoAlbumItem(
                    messageId = message.id,
                    profile = ProfileSelector.getMessageAuthorProfile(message),
                    marketing = message.marketing,
                    files = imageFiles,
                    createdAt = message.createdAt.toLong(),
                    chatId = message.chatId ?: ""
                )
            } else {
                null
            }
        }
    }
}
