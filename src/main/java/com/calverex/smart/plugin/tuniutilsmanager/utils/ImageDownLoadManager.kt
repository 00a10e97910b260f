/*
 * Downloads one image over the app's shared OkHttp client. addParams must be called before
 * downloadImage, because without a bean the download does nothing. The request is queued
 * asynchronously, and the result is handled by ImageDownLoadCallback, which receives both the bean
 * and this manager. onDestroy cancels the last call that was started.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils

import android.os.Environment

import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean

import java.io.File

import okhttp3.Call
import okhttp3.Request

class ImageDownLoadManager(reactContext: TUNIContext) {
    /**
     * Pictures directory inside the app's external files folder, with an EncryptImage subfolder.
     */
    internal val parentDir =
        "${reactContext.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}" + File.separator + "EncryptImage"
    private var mBean: ImageDownLoadBean? = null
    private var newCall: Call? = null

    fun addParams(bean: ImageDownLoadBean) {
        this.mBean = bean
    }

    fun downloadImage() {
        if (mBean == null) return

        // The bean's imagePath is used as the request URL.
        val checkFilePriority = mBean!!.imagePath
        val checkBuild = Request.Builder().url(checkFilePriority).build()
        // Each download replaces newCall, so onDestroy can only cancel the most recent request.
        newCall = ThingSmartNetWork.getOkHttpClient().newCall(checkBuild)
        newCall?.enqueue(ImageDownLoadCallback(mBean!!, this))
    }

    fun onDestroy() {
        if (newCall != null && newCall?.isCanceled() == false) {
            newCall?.cancel()
        }
    }
}
