/*
 * Path, file and image helpers for the gallery preview: cache and picture locations, empty file
 * creation, byte copying between streams and files, and media scanner requests. getWidthHeight
 * works out an image's displayed size through a chain of fallbacks, and uses getOrientation to
 * swap the sides for rotated photos.
 */
package com.calverex.smart.gallery.preview.tool.util

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtils {
    /**
     * 获取下载地址
     */
    fun getImageDownloadPath(context: Context): String {
        // Returns a relative path such as Pictures/Download/, not an absolute one, so the caller
        // must resolve it against a storage root.
        return Environment.DIRECTORY_PICTURES + "/Download/"
    }

    /**
     * 获取缓存地址
     */
    fun getImageCachePath(context: Context): String {
        return context!!.getCacheDir().getAbsolutePath()
    }

    /**
     * [url]严格来说传入的是文件路径啦
     */
    fun getFileName(url: String): String {
        // Takes the text after the last separator. For example, a/b/c.jpg gives c.jpg. A name
        // without a separator comes back whole because -1 + 1 is 0, and a trailing separator gives
        // an empty string.
        return url.substring(url.lastIndexOf(File.separator) + 1)
    }

    @Throws(IOException::class)
    fun writeToStream(filePath: String, data: ByteArray) {
        // use closes the stream even if write throws; an existing file is overwritten, not
        // appended to.
        FileOutputStream(filePath).use { fout ->
            fout.write(data)
            fout.flush()
        }
    }

    fun createCacheFile(context: Context, fileName: String): File? {
        var f: File? = null
        val file = File(context.cacheDir.getAbsolutePath())
        f = File(context.cacheDir.getAbsolutePath(), fileName)
        // createNewFile returns false when the file already exists and that result is ignored, so
        // an existing cache file is returned as it is; only an IOException yields null.
        return try {
            if (!file.exists()) {
                file.mkdirs()
            }
            //生成一个空的图片文件
            f.createNewFile()
            f
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun readFromStream(inStream: InputStream): ByteArray {
        val outStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        // Copies in 1024-byte chunks until read returns -1, and the caller's input stream is
        // closed here.
        while (inStream.read(buffer).also { len = it } != -1) {
            outStream.write(buffer, 0, len)
        }
        outStream.flush()
        outStream.close()
        inStream.close()
        return outStream.toByteArray()
    }

    fun exists(filePath: String): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        val file = File(filePath)
        // Directories and empty paths both count as not existing.
        return file.exists() && file.isFile
    }

    fun getWidthHeight(imagePath: String): IntArray {
        if (imagePath.length == 0) {
            return intArrayOf(0, 0)
        }
        var IMG_WIDTH = 0
        var IMG_HEIGHT = 0
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        //因为inJustDecodeBounds设为true 所以decodeFile并不会真正的加载图片，而是得到图片的宽高信息。
        try {
            BitmapFactory.decodeFile(imagePath, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        IMG_WIDTH = options.outWidth
        IMG_HEIGHT = options.outHeight
        // outWidth and outHeight stay -1 when the bounds decode fails. EXIF is tried next, and a
        // missing tag gives 1.
        if (IMG_HEIGHT == -1 || IMG_WIDTH == -1) {
            try {
                val exifInterface = ExifInterface(imagePath)
                IMG_HEIGHT = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1)
                IMG_WIDTH = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // As a last resort the whole bitmap is decoded only to read its size, then recycled; if
        // this decode also fails, the earlier values are returned.
        if (IMG_WIDTH <= 0 || IMG_HEIGHT <= 0) {
            val b = BitmapFactory.decodeFile(imagePath)
            if (b != null) {
                IMG_WIDTH = b.width
                IMG_HEIGHT = b.height
                try {
                    if (!b.isRecycled()) {
                        b.recycle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val orientation = getOrientation(imagePath)
        // Sizes are reported as displayed: a 4000x3000 photo tagged ROTATE_90 returns [3000,
        // 4000].
        if (orientation == 90 || orientation == 270) {
            return intArrayOf(IMG_HEIGHT, IMG_WIDTH)
        }
        return intArrayOf(IMG_WIDTH, IMG_HEIGHT)
    }

    /**
     * 获取旋转角度
     */
    private fun getOrientation(imagePath: String): Int {
        var result = 0
        var exifInterface: ExifInterface? = null
        try {
            exifInterface = ExifInterface(imagePath)
            val orientation =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only the three rotations are mapped. Normal, flipped and transposed tags, and any
            // read error, give 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> result = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> result = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> result = 270
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun createNewFile(context: Context, fileName: String?): File? {
        var f: File? = null
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        // Files go in the app's own external Pictures directory. As in createCacheFile, a file
        // that already exists is returned unchanged.
        val file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        f = File(file, fileName!!)
        return try {
            if (file != null) {
                file.mkdirs()
            }
            f.createNewFile()
            f
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun fileScan(reactContext: Context?, path: String) {
        if (reactContext == null) {
            return
        }
        // scanFile returns before scanning ends, and the callback's path shadows the parameter.
        MediaScannerConnection.scanFile(reactContext, arrayOf(path), null)
        { path, uri -> L.i("TAG", "Finished scanning $path") }
    }
}
