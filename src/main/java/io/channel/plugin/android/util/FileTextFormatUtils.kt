/*
 * Builds the alternative text for a message's attachments. It picks a string key by file count and
 * by whether every file is a video or every file is an image. Plural strings are then formatted
 * with the file count.
 */
package io.channel.plugin.android.util

import android.content.Context
import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.util.ResUtils

object FileTextFormatUtils {

    fun formatPlainTextMessage(context: Context, files: List<File>): String {
        val isSingle = files.size == 1
        val isAllVideos = files.all { it.isVideo() }
        val isAllImages = files.all { it.isImage() }

        // With an empty list both all() checks are true, so the videos key is chosen and formatted
        // with 0.
        val resId = when {
            isSingle && isAllVideos -> "ch.popup.alt_text.video"
            isSingle && isAllImages -> "ch.popup.alt_text.image"
            isSingle -> "ch.popup.alt_text.file"
            isAllVideos -> "ch.popup.alt_text.videos"
            isAllImages -> "ch.popup.alt_text.images"
            else -> "ch.popup.alt_text.files"
        }

        val formatted = ResUtils.getString(context, resId)
        // Only plural strings get the count; three images format the images string with 3.
        return if (isSingle) formatted else String.format(formatted, files.size)
    }

}
