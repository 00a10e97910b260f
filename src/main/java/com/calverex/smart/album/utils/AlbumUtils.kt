package com.calverex.smart.album.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.calverex.smart.album.bean.MimeType
import java.io.File

object AlbumUtils {
    /**
     * Copies a media file into the phone's album (DCIM/Camera of the media store); with
     * deleteSource the file is removed once copied. Returns whether the copy was made.
     */
    @JvmStatic
    fun saveToAlbum(context: Context, path: String, mimeType: String?, deleteSource: Boolean): Boolean {
        val src = File(path)
        if (!src.exists()) return false
        val collection = when {
            MimeType.isImage(mimeType) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MimeType.isVideo(mimeType) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> return false
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, src.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera")
        }
        var target: Uri? = null
        return try {
            target = context.contentResolver.insert(collection, values) ?: return false
            context.contentResolver.openOutputStream(target)?.use { out ->
                src.inputStream().use { it.copyTo(out) }
            } ?: run {
                context.contentResolver.delete(target, null, null)
                return false
            }
            if (deleteSource) src.delete()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                target?.let { context.contentResolver.delete(it, null, null) }
            } catch (ignored: Exception) {
            }
            false
        }
    }
}
