/*
 * Collects standalone helpers for video cutting: time formatting, a margin animation, a
 * RecyclerView scroll offset, video duration and MediaStore lookup, file and directory creation,
 * and bitmap decoding and writing. Many of them catch failures and return null, false or 0 instead
 * of throwing.
 */
package com.calverex.smart.thingsmart_videocutter.helper

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.thingsmart_videocutter.bean.VideoItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.Triple

/**
 * 给定毫秒数，得到时间
 * 58.21 s 根据内容动态变化
 */
fun Long.toTime(): String {
    // Gives whole seconds, then the remainder padded to three digits; 58210 becomes "58.210 s" and
    // 5007 becomes "5.007 s".
    return "${this/1000L}.${(this%1000L).toString().padStart(3, '0')} s"
}


fun View.scale() {
    // Over 500 ms the left, top and right margins grow linearly from 0 to 120 px and the bottom
    // margin to 430 px, which shrinks the view within its parent.
    val margin = 120
    val objAnimator = ValueAnimator.ofFloat(0f, 1f).also {
        it.duration = 500
        it.interpolator = LinearInterpolator()
    }
    val bottomMargin = 430
    // The view must sit in a RelativeLayout; other layout params types make this cast throw.
    val lp = this.layoutParams as RelativeLayout.LayoutParams
    objAnimator.addUpdateListener {
        lp.leftMargin = (margin * objAnimator.animatedFraction).toInt()
        lp.topMargin = (margin * objAnimator.animatedFraction).toInt()
        lp.rightMargin = (margin * objAnimator.animatedFraction).toInt()
        lp.bottomMargin = (bottomMargin * objAnimator.animatedFraction).toInt()
        // Setting layoutParams again makes the view lay out with the new margins.
        this.layoutParams = lp
        this.invalidate()
    }
    objAnimator.start()
}

/**
 * 计算
 */
fun RecyclerView.getScrollXDistance(): Triple<Int, Int, Int> {
    // The cast and the !! on the next line throw if the layout manager is missing or of another
    // kind. The distance assumes every item has the same width.
    val layoutManager = layoutManager as LinearLayoutManager?
    val firstItemPosition = layoutManager!!.findFirstVisibleItemPosition()

    // If the first visible item has no view yet, the offset and distance are both 0.
    val itemView = layoutManager.findViewByPosition(firstItemPosition) ?: return Triple(
        firstItemPosition,
        0,
        0
    )
    val itemWidth = itemView.width
    //偏移量、和距离（偏移量+已滑动过的距离）
    val dx = -itemView.left
    // For example, first item 3, width 100 and left -40 give dx 40 and distance 340.
    val distance = firstItemPosition * itemWidth + dx
    return Triple(firstItemPosition, dx, distance)
}

@Throws(IOException::class)
fun getVideoDuration(context: Context, mediaPath: String): Long {
    // mediaPath is parsed as a Uri. Any failure, including a missing duration key, is printed and
    // 0 is returned, and finally always releases the retriever.
    val mMetadataRetriever = MediaMetadataRetriever()
    try {
        mMetadataRetriever.setDataSource(context, Uri.parse(mediaPath))
        return mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
            .toLong()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        mMetadataRetriever.release()
    }
    return 0L
}

/**
 * 获取VideoItem
 */
fun getVideoItem(contentResolver: ContentResolver, uri: Uri): VideoItem? {
    // Only the first row is read; a null cursor or an empty result gives null.
    val cursor = contentResolver.query(uri, null, null, null, null)
    var item: VideoItem? = null
    cursor?.use {
        if (it.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
            val title =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
            val videoPath =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))

            // MediaStore stores duration in milliseconds, read here as an Int.
            val duration =
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
            val sizeColumn =
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))

            val videoPathUri =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
            val thumbnail =
                MediaStore.Video.Thumbnails.getThumbnail(
                    contentResolver,
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                        .toLong(),
                    MediaStore.Video.Thumbnails.MICRO_KIND,
                    null
                )
            item = VideoItem(
                title, videoPath, duration, sizeColumn
            )
        }
        cursor.close()
    }
return item
}

/**
 * 创建文件
 */
fun makeFilePath(filePath: String, fileName: String): File? {
    var file: File? = null
    makeRootDirectory(filePath)
    try {
        // fileName is appended with no separator, so filePath must end with one. An existing file
        // is kept, and the File is returned even if creating it failed.
        file = File(filePath + fileName)
        if (!file.exists()) {

            file.createNewFile()
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return file
}

/**
 * 创建目录
 */
fun makeRootDirectory(filePath: String) {
    try {
        val file = File(filePath)
        if (!file.exists()) {
            // mkdir creates only the last folder, so it fails quietly when a parent folder is
            // missing.
            file.mkdir()
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}


@Throws(IOException::class)
fun decodeFile(file: String): Bitmap? {
    var fs:FileInputStream?=null
    var bitmap:Bitmap?=null
    try {
         // If the file does not exist, the error reaches the caller, while decode errors become
         // null; the stream is always closed in finally.
         fs = FileInputStream(file)
         bitmap=decodeInputStream(fs)
    }finally {
       fs?.close()
    }
    return bitmap
}
 fun decodeInputStream(inputStream: InputStream):Bitmap?{
    val options = BitmapFactory.Options()
    options.inPurgeable = true
    options.inInputShareable = true
   // Any Throwable while decoding, OutOfMemoryError included, gives null.
   return try {
        BitmapFactory.decodeStream(inputStream, null, options)
    } catch (ex:Throwable) {
        null
    }
}

/**
 * 写入文件
 * @param outBitmap 文件路径
 * @param quality
 * @return
 */
fun Bitmap.writeToFile(outBitmap: String,quality: Int=50): Boolean {
    // The result is what compress returns; an IOException while opening or writing leaves it
    // false.
    var result = false
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(outBitmap)
        result = this.compress(Bitmap.CompressFormat.JPEG, quality, fos)
        fos.close()
    } catch (e: IOException) {

    } finally {
        if (fos != null) {
            try {
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    return result;
}
