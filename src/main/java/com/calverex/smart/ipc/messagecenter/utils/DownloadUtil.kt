/*
 * Saves a camera photo or video into a caller-chosen folder and registers it with the media
 * library. downloadCameraMedia checks storage permission, then stops with a reminder toast if the
 * scanner reports the target file already exists. Otherwise it notifies the optional status
 * callback and hands the caller's cache function a CacheCallback. Each onSuc call triggers a media
 * scan of savePath/mediaFileName with an image or mp4 MIME type. Nothing here writes the file; the
 * scan relies on the cache function having put it at that path.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaScannerConnection

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.UIMediaScannerUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

object DownloadUtil {

    const val TAG = "DownloadUtil"

    @SuppressLint("CheckResult")
    fun downloadCameraMedia(
        context: Context,
        mediaFileName: String,
        savePath: String,
        cache: (CacheCallback) -> Unit,
        isPhoto: Boolean,
        statusCallback: ShareStatusCallback?
    ) {
        // A false result ends the call with no feedback; the hasStoragePermission check below
        // shows a toast when the request returned true but storage access is still missing.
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

        val mediaDstFile = File(savePath, mediaFileName)
        val scanner = UIMediaScannerUtils(context)
        // An existing copy ends the call with a reminder toast and is not overwritten; the scanner
        // is told whether to treat the file as a photo.
        if (scanner.checkMediaFileExists(mediaDstFile, isPhoto)) {
            L.d(TAG, "mediaFile exists")
            CameraToastUtil.shortToast(context, context.resources.getString(R.string.ipc_save_photo_reminder))
            return
        }

        // Fired before the cache function runs, so a listener sees the start even if onSuc never
        // comes.
        statusCallback?.onStartDownload()
        // No scheduler is set, so the cache function runs on the thread that calls subscribe, and
        // the scan runs on whatever thread calls onSuc.
        Observable.create(ObservableOnSubscribe<Any> {
            // cache处理
            cache(object : CacheCallback {
                // Each onSuc call emits one item and so causes one more scan; the stream is never
                // completed here.
                override fun onSuc() {
                    it.onNext(true)
                }
            })
        })
            .subscribe(
                {
                    // make the downloaded file visible in the media library
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(mediaDstFile.absolutePath),
                        arrayOf(if (isPhoto) "image/*" else "video/mp4"),
                        null
                    )
                }, { e ->
                    L.e(TAG, "downloadCameraMedia error: $e")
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
