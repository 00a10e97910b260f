/*
 * Turns an image behind a content Uri into a circular PNG in the app cache and returns a Uri for
 * it, reusing any cached file with the same name. The file name also carries metadata:
 * getAlbumRoundBean parses it, getRoundRotation turns that into an angle, and the private save
 * step decodes the source, masks and rotates it with getRoundRectBitmap, then writes it out.
 * getViewBitmapSaveFile only looks up an earlier result by name and never renders anything.
 */
package com.calverex.smart.album.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AlbumRoundUtils {
    const val TAG = "AlbumRoundUtils"

    /**
     * 图片添加圆角
     * @param rotation 图片角度
     */
    private fun getRoundRectBitmap(bitmap: Bitmap, rotation: Float): Bitmap {
        // The circle is based on width alone, with its centre at (w/2, w/2); for a 200x300 image
        // it covers only the top 200x200 area.
        val radius: Float = bitmap.width / 2f //圆角半径
        val output: Bitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas: Canvas = Canvas(output)
        val paint: Paint = Paint()
        paint.setAntiAlias(true)
        canvas.drawCircle(radius, radius, radius, paint)
        // The circle is drawn first as a mask, and SRC_IN then keeps the bitmap's pixels only
        // where the circle is opaque, so everything outside it becomes transparent.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        // Rotating after the circle is drawn turns only the bitmap about the circle's centre and
        // leaves the mask where it is.
        canvas.rotate(rotation, radius, radius)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return output
    }

    /**
     * 圆角图片保存到缓存目录
     */
    private fun saveImageAngleToAlbum(context: Context, uri: Uri?, fileName: String?): File? {
        if (uri == null) return null
        // A null name becomes the literal file name "null" through toString.
        val cacheFile = File(context.cacheDir, fileName.toString())
        // A cached file is returned as it is, without reading the Uri or rendering again.
        if (cacheFile.exists()) {
            L.i(TAG, "file is exists")
            return cacheFile
        }

        var bitmap: Bitmap?
        var outImage: Bitmap?
        context.contentResolver.openInputStream(uri).use {
            bitmap = BitmapFactory.decodeStream(it)
        }
        if (bitmap == null) return null
        outImage = getRoundRectBitmap(bitmap!!, getRoundRotation(fileName))

        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        L.i(TAG, "saveImageAngleToAlbum fileName:$fileName")
        try {
            fos = FileOutputStream(cacheFile)
            bos = BufferedOutputStream(fos)
            // PNG keeps the transparent corners; the PNG encoder ignores the quality value.
            if (!outImage!!.compress(Bitmap.CompressFormat.PNG, 95, bos)) throw IOException("compress failed")
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            L.e(TAG, "saveImageAngleToAlbum:${e.message}")
            // Removing the partial file stops a later call with the same name from returning it
            // through the exists check.
            cacheFile.delete()
            return null
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            outImage = null
        }
        // This is returned only when the write completed.
        return cacheFile
    }

    /**
     * 根据返回的可穿透的图片文件名称，解析出文件名字上的数据，矫正角度
     * @param name 文件名字 rtsp_time_ismirror_angle
     */
    fun getAlbumRoundBean(name: String?): AlbumRoundBean {
        val bean: AlbumRoundBean = AlbumRoundBean()
        if (name.isNullOrEmpty()) return bean

        // For example, "rtsp_123_true_90" gives isRtsp true, isMirror true and rotation 90.
        val split = name.split("_")
        if (split.size >= 4 && split[0] == "rtsp") {
            try {
                // isRtsp is set before parsing, so a non-numeric angle leaves isRtsp true with
                // rotation still 0.
                bean.isRtsp = true
                // toBoolean is true only for "true", ignoring case.
                bean.isMirror = split[2].toBoolean()
                bean.rotation = split[3].toFloat()
                return bean
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bean
    }

    /**
     * 对图片生成圆角图片，并保存到缓存
     */
    fun getAlbumRoundUri(context: Context, imageUri: Uri?, name: String?): Uri? {
        try {
            // Exceptions from reading, decoding or the provider are caught here, and the method
            // returns null.
            val localSaveFile = saveImageAngleToAlbum(context, imageUri, name)
            return ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                context.applicationContext,
                localSaveFile
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    fun getRoundRotation(name: String?): Float {
        val bean: AlbumRoundBean = getAlbumRoundBean(name)
        var rotation: Float = 0f
        if (bean.isRtsp) {
            rotation = bean.rotation
            // A mirrored image reverses the angle: 90 becomes 270.
            if (bean.isMirror) rotation = 360 - bean.rotation
        }

        return rotation
    }

    fun getViewBitmapSaveFile(context: Context, name: String?): File? {
        if (name.isNullOrEmpty()) return null
        val saveRoundFile: File = File(context.cacheDir, name)
        if (saveRoundFile.exists()) {
            L.i(TAG, "getViewBitmapSaveFile name:$name")
            return saveRoundFile
        }
        return null
    }
}
