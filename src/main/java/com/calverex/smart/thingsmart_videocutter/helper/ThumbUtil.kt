/*
 * Takes a fixed number of frames from a video on a background thread and shrinks each to one
 * twelfth of its width and height. Each frame is saved as a JPEG in the external cache, and its
 * path and index go to the callback. Reads of the shared MediaMetadataRetriever lock on this
 * instance, the same lock release uses when it releases and nulls the retriever. The loop stops
 * once the retriever is gone, or after the current frame once stop sets the volatile flag.
 */
package com.calverex.smart.thingsmart_videocutter.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/**
 * 缩略图
 */
class ThumbUtil(private val context: Context) {

    private var mThread: Thread?=null
    private var mMetadataRetriever: MediaMetadataRetriever? = MediaMetadataRetriever()
    @Volatile
    private var isStop=false
    fun getThumb(
        mediaPath: String,
        thumbGap: Int,
        thumbCount: Int,
        callback: (String,Int) -> Unit
    ) {
        mThread=Thread {
                isStop=false
                synchronized(this@ThumbUtil) { mMetadataRetriever?.setDataSource(mediaPath) }
                var time = 0L
                for (index in 0 until thumbCount) {
                    // stop once the retriever has been released
                    val retriever = mMetadataRetriever ?: break
                    val bitmap=synchronized(this@ThumbUtil) {
                        // The null check repeats inside the lock because release may have run
                        // after the earlier check, and a released retriever must not be used.
                        if (mMetadataRetriever == null) null else retriever.getFrameAtTime(time)
                    } ?: break
                    val mBitmap = Bitmap.createScaledBitmap(
                        bitmap,bitmap.width/12,bitmap.height/12,
                        false
                    )
                    bitmap.recycle()
                    context.externalCacheDir?.absolutePath?.let {
                        val thumbFile="${it}_thumbnail_$index"
                        mBitmap.writeToFile(thumbFile)
                        // The callback runs on the worker thread, not on the caller's thread.
                        callback.invoke(thumbFile,index)
                    }
                    // getFrameAtTime takes microseconds, so the gap is multiplied by 1000; a gap
                    // of 2 gives times 0, 2000, 4000.
                    time += thumbGap* 1000L
                    if (isStop) break
                }

        }
        mThread?.start()
    }

    fun release() {
        synchronized(this) {
            mMetadataRetriever?.release()
            mMetadataRetriever=null
        }
    }

    fun stop(){
        isStop=true
    }
}
