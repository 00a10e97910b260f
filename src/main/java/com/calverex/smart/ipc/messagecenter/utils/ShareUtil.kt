/*
 * Shares a camera photo or video through the system chooser, caching it first when needed.
 * shareCameraMedia checks storage permission, then looks for mediaFileName in
 * IPCCameraUtils.CACHE_PATH and shares it at once if it is there. Otherwise it fires the optional
 * start callback and runs the caller's cache function. When that function calls onSuc, the file is
 * shared from the cache path. share sends an ACTION_SEND intent carrying a file provider URI with
 * a read grant.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

object ShareUtil {

    const val TAG = "ShareUtil"

    /**
     * Any failure while building the URI or starting the chooser is only logged, so callers never
     * see an error.
     */
    private fun share(context: Context, path: String, isPhoto: Boolean) {
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            if (isPhoto) {
                shareIntent.type = "image/*"
            } else {
                shareIntent.type = "video/mp4"
            }
            // The read grant lets the receiving app open the content URI returned by the file
            // provider.
            var flag = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.flags = flag
            shareIntent.putExtra(Intent.EXTRA_STREAM, ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, File(path)))
            context.startActivity(Intent.createChooser(shareIntent, ""))
        } catch (e: Exception) {
            L.e(TAG, "share error: $e")
        }
    }

    @SuppressLint("CheckResult")
    fun shareCameraMedia(
        context: Context,
        mediaFileName: String,
        cache: (CacheCallback) -> Unit,
        isPhoto: Boolean,
        statusCallback: ShareStatusCallback?
    ) {
        // A false result ends the call silently; a true result must still pass the storage check
        // below.
        if (!PermissionUtils.requestPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        ) {
            return
        }
        if (!PermissionUtils.hasStoragePermission()) {
            CameraToastUtil.shortToast(context, R.string.pps_not_storage)
            return
        }

        val mediaDstFile = File(IPCCameraUtils.CACHE_PATH, mediaFileName)
        // A cached copy is shared directly, and neither the cache function nor the status callback
        // is run.
        if (mediaDstFile.exists()) {
            L.d(TAG, "mediaFile exists")
            share(context, mediaDstFile.absolutePath, isPhoto)
            return
        }
        statusCallback?.onStartDownload()
        Observable.create(ObservableOnSubscribe<Any> {
            // cache处理
            cache(object : CacheCallback {
                // Each onSuc call emits one item and opens the chooser again; the stream is never
                // completed.
                override fun onSuc() {
                    it.onNext(true)
                }
            })
        })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { share(context, mediaDstFile.absolutePath, isPhoto) }, { e ->
                    L.e(TAG, "shareCameraMedia error: $e")
                }
            )
    }


    /**
     * 外部扩展进行监听视频是否开始缓存
     */
    interface ShareStatusCallback {
        // 开始下载
        fun onStartDownload()
    }

    interface CacheCallback {
        fun onSuc()
    }
}
