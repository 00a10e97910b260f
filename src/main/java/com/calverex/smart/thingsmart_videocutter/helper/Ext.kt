/*
 * Holds two extension helpers. One logs with the activity's simple class name as the tag, through
 * L.d. The other saves a bitmap as a JPEG in the app's external cache directory, naming the file
 * after the current time in milliseconds.
 */
package com.calverex.smart.thingsmart_videocutter.helper

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.calverex.smart.android.common.utils.L
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

fun Activity.log(msg:String){
L.d(this.javaClass.simpleName,msg)
}
/**
 * 通过 bitmap 获取 file
 */
fun Bitmap.getFile(context: Context): File {

    val bos = ByteArrayOutputStream()
    // Quality 50 keeps files small, and the whole JPEG sits in memory before it is copied to disk.
    this.compress(Bitmap.CompressFormat.JPEG, 50, bos)

    //createFile
    val fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
    val mFile = File(context.externalCacheDir?.toString() + File.separator + fileName)
    try {
        mFile.createNewFile()
        FileOutputStream(mFile).use { fos ->
            val isBm = ByteArrayInputStream(bos.toByteArray())
            val bs = ByteArray(1024 * 100)
            var len = 0
            while (isBm.read(bs).also { len = it } != -1) {
                fos.write(bs, 0, len)
            }
        }
    } catch (e: Exception) {
        // Errors are only printed, and the File is returned either way, so callers get a path even
        // when nothing was written.
        e.printStackTrace()
    }
    return mFile
}
