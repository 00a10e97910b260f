package com.calverex.smart.gallery.preview.tool.download

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.InputStream
import java.net.URL

/**
 * Saves a previewed picture (a web address or a file on the phone) into the phone's Pictures
 * collection, off the main thread, reporting progress and the saved item's address.
 */
object DownloadPictureUtil {

    fun downloadPicture(context: Context, url: String, result: IDownloadResult) {
        val app = context.applicationContext
        Thread {
            try {
                val connection = if (url.contains("http")) URL(url).openConnection() else null
                val total = connection?.contentLengthLong ?: File(url).length()
                val input: InputStream = connection?.getInputStream() ?: File(url).inputStream()
                val name = url.substringAfterLast('/').substringBefore('?').ifEmpty { "IMG_${System.currentTimeMillis()}.jpg" }
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val uri = try {
                    app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        ?: throw IllegalStateException("no media store item")
                } catch (e: Exception) {
                    input.close()
                    throw e
                }
                try {
                    input.use { source ->
                        app.contentResolver.openOutputStream(uri)!!.use { sink ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            while (true) {
                                val n = source.read(buffer)
                                if (n < 0) break
                                sink.write(buffer, 0, n)
                                done += n
                                if (total > 0) result.onDownloadProgress((done * 100 / total).toInt())
                            }
                        }
                    }
                } catch (e: Exception) {
                    app.contentResolver.delete(uri, null, null)
                    throw e
                }
                result.onDownloadSuccess(uri.toString())
            } catch (e: Exception) {
                result.onDownloadFailed()
            }
        }.start()
    }
}
