package com.calverex.device.base.info.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object PhotoBitmapUtils {
    /**
     * Turns the camera's picture at path upright (by its EXIF orientation) and saves it beside it;
     * answers the upright file's path, or path itself when it needs no turn or can't be read.
     */
    @JvmStatic
    fun amendRotatePhoto(path: String, uri: Uri?, context: Context?): String {
        val degree = try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
        if (degree == 0) return path
        val bitmap = BitmapFactory.decodeFile(path) ?: return path
        val matrix = Matrix().apply { postRotate(degree.toFloat()) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val out = File(File(path).parentFile, "rotated_" + File(path).name)
        FileOutputStream(out).use { rotated.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return out.absolutePath
    }

    /** The bitmap as JPEG, lowering the quality until it fits in maxKb kilobytes (or the quality is down to 10). */
    @JvmStatic
    fun compressImageOnByteArray(bitmap: Bitmap, maxKb: Int): ByteArray {
        var quality = 100
        var bytes: ByteArray
        do {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            bytes = stream.toByteArray()
            quality -= 10
        } while (bytes.size / 1024 > maxKb && quality >= 10)
        return bytes
    }
}
