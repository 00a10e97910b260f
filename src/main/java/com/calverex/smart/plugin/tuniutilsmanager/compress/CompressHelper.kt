/*
 * Shrinks image files on disk and decodes images at a reduced size. loopQualityCompress re-encodes
 * the same file as JPEG at falling quality until it fits a byte limit, and each pass goes through
 * qualityCompress, loadBitmap and saveBitmap. resizeImage first reads only the image bounds to
 * choose a power-of-decode sample size, then decodes for real. For JPEG input it also rotates by
 * the angle that OrientationUtils reads from the file bytes. saveBitmap always writes JPEG,
 * whatever the source format was.
 */
package com.calverex.smart.plugin.tuniutilsmanager.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import com.calverex.smart.plugin.tuniimagepickermanager.utils.OrientationUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Quality points removed on each pass of loopQualityCompress.
 */
const val DIMINISHING_QUALITY = 10

private const val TAG = "CompressHelper"

/**
 * Expects positive width and height. The factor is the smaller of the two whole-number ratios, so
 * neither side drops below the request: a 4000x3000 picture asked for at 1000x1000 gives min(3, 4)
 * = 3.
 */
private fun calculateInSampleSize(
    option: BitmapFactory.Options,
    width: Int,
    height: Int
): Int {
    val picWidth = option.outWidth
    val picHeight = option.outHeight
    // An image that already fits is decoded at full size.
    if (picWidth <= width && picHeight <= height) {
        return 1
    }
    return min((picHeight / height).toDouble().roundToInt(),
        (picWidth / width).toDouble().roundToInt())
}

/**
 * A missing file counts as small enough, which also ends the compress loop.
 */
private fun checkNeedCompress(tempPicPath: String, maxSize: Int): Boolean {
    if (!File(tempPicPath).exists()) return false
    return File(tempPicPath).length() > maxSize
}

private fun getOrientation(imagePath: String): Int {
    val inputData = File(imagePath).readBytes()
    return OrientationUtils.getOrientation(inputData)
}

/**
 * decodeFile returns null for unreadable data; that is turned into an IOException so callers get a
 * checked failure.
 */
fun loadBitmap(picPath: String): Bitmap = BitmapFactory.decodeFile(picPath)
    ?: throw IOException("Unable to decode image: $picPath")

/**
 * Starting at quality 100, the passes run at 90, 80, 70 and 60 and then stop, so 60 is the floor.
 * The loop also stops as soon as the file is no larger than maxSize. Each pass decodes the JPEG
 * already written by the previous pass.
 */
@Throws(IOException::class)
fun loopQualityCompress(tempPicPath: String, quality: Int, maxSize: Int) {
    var qualityTemp = quality
    while (checkNeedCompress(tempPicPath, maxSize) && qualityTemp > 60) {
        qualityTemp -= DIMINISHING_QUALITY
        qualityCompress(tempPicPath, qualityTemp)
    }
}

@Throws(IOException::class)
fun qualityCompress(tempPicPath: String, quality: Int) {
    val tempPicFile = File(tempPicPath)
    val tempBitmap = loadBitmap(tempPicPath)
    saveBitmap(tempPicFile, tempBitmap, quality)
}

/**
 * The first decode only fills outWidth and outHeight. The second decode applies the computed
 * sample size.
 */
fun resizeImage(imagePath: String, reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(imagePath, options)
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    val bitmap = BitmapFactory.decodeFile(imagePath, options)
    // Only JPEG data is rotated. The whole file is read again here and once more in
    // getOrientation.
    return if (OrientationUtils.isJPG(File(imagePath).readBytes())) rotatingImage(
        bitmap,
        getOrientation(imagePath)
    )
    else bitmap
}

private fun rotatingImage(bitmap: Bitmap, angle: Int): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle.toFloat())
    // Passing true filters the pixels during rotation. The result is a new bitmap, and the input
    // bitmap is left as it is.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * The whole JPEG is encoded in memory before the file is opened. The old file is deleted first, so
 * a failed encode leaves no file at that path.
 */
@Throws(IOException::class)
fun saveBitmap(tempPicFile: File, tempBitmap: Bitmap, quality: Int = 100) {
    tempPicFile.delete()
    ByteArrayOutputStream().use { arrayOutputStream ->
        tempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, arrayOutputStream)
        val fileOutputStream = FileOutputStream(tempPicFile)
        fileOutputStream.use { os ->
            arrayOutputStream.writeTo(os)
        }
    }
}
