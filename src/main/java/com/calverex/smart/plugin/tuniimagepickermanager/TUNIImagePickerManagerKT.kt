package com.calverex.smart.plugin.tuniimagepickermanager

import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB
import com.calverex.smart.plugin.tuniimagepickermanager.utils.OrientationUtils
import java.io.File

/**
 * The image plug-in's calls on files: an image's or video's facts, and saving a file into the
 * phone's album (images and videos alike, by the file's type).
 */
class TUNIImagePickerManagerKT(private val context: Context) {

    private fun fileOf(path: String?): File? =
        path?.removePrefix("file://")?.let(::File)?.takeIf { it.isFile }

    fun getImageInfo(
        params: GetImageInfoParams,
        success: ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>>,
        error: (Int, String?) -> Unit,
    ) {
        val file = fileOf(params.src)
            ?: return error(TUNIPluginError.BASEKIT_FILE_NOT_EXIST.code, TUNIPluginError.BASEKIT_FILE_NOT_EXIST.msg)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        if (options.outWidth <= 0) {
            return error(TUNIPluginError.BASEKIT_GET_FILE_INFO_ERROR.code, TUNIPluginError.BASEKIT_GET_FILE_INFO_ERROR.msg)
        }
        val degrees = if (OrientationUtils.isJPG(file.readBytes())) OrientationUtils.getOrientation(file.readBytes()) else 0
        TUNIResultUtil.success(success, ImageInfoCB().apply {
            width = options.outWidth
            height = options.outHeight
            path = file.absolutePath
            orientation = when (degrees) { 90 -> "right"; 180 -> "down"; 270 -> "left"; else -> "up" }
            type = options.outMimeType?.substringAfter('/') ?: file.extension
        })
    }

    fun getVideoInfo(params: GetVideoInfoParams, success: (VideoInfoCB) -> Unit, error: (Int, String?) -> Unit) {
        val file = fileOf(params.src)
            ?: return error(TUNIPluginError.BASEKIT_FILE_NOT_EXIST.code, TUNIPluginError.BASEKIT_FILE_NOT_EXIST.msg)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            fun meta(key: Int) = retriever.extractMetadata(key)?.toIntOrNull() ?: 0
            success(VideoInfoCB().apply {
                width = meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                height = meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                duration = meta(MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000.0
                bitrate = meta(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                size = file.length()
                orientation = when (meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) {
                    90 -> "right"; 180 -> "down"; 270 -> "left"; else -> "up"
                }
                type = file.extension
            })
        } catch (e: RuntimeException) {
            error(TUNIPluginError.BASEKIT_GET_FILE_INFO_ERROR.code, e.message)
        } finally {
            retriever.release()
        }
    }

    fun saveVideoToPhotosAlbum(params: SaveVideoParams, success: (Uri) -> Unit, error: (Int, String?) -> Unit) {
        val file = fileOf(params.filePath)
            ?: return error(TUNIPluginError.BASEKIT_FILE_NOT_EXIST.code, TUNIPluginError.BASEKIT_FILE_NOT_EXIST.msg)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: ""
        val collection = if (mime.startsWith("video/")) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            if (mime.isNotEmpty()) put(MediaStore.MediaColumns.MIME_TYPE, mime)
        }
        var uri: Uri? = null
        try {
            uri = context.contentResolver.insert(collection, values)
                ?: return error(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR.code, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR.msg)
            context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
            success(uri)
        } catch (e: Exception) {
            uri?.let { context.contentResolver.delete(it, null, null) }
            error(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR.code, e.message)
        }
    }
}
