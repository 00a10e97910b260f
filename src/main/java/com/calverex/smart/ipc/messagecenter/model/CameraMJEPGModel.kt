package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.stencil.utils.MessageUtil
import java.io.File

/**
 * The MJPEG message's model: the key-frame pictures of the message's video (11006 with the
 * pictures, or 1 when none could be made), its download (10106 start, 10107 progress, 10108 end,
 * 10109 cancelled), share and delete (11005, from BaseMediaPlayerModel).
 */
class CameraMJEPGModel(ctx: Context, devId: String, handler: SafeHandler) :
    BaseMediaPlayerModel(ctx, devId, handler), CameraMJEPGContract.Model {

    override fun onResume() {
    }

    override fun cancelDownload() {
        cloudVideo?.cancelCloudDataDownload(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(10109, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(10109, 1, errCode))
            }
        })
    }

    override fun generateMonitor(monitor: IRegistorIOTCListener?) {
        monitor?.let { cloudVideo?.generateCloudCameraView(it) }
    }

    private fun videoFileName(videoUrl: String): String {
        val url = if (videoUrl.contains("?")) videoUrl.substring(0, videoUrl.lastIndexOf('?')) else videoUrl
        return MD5Utils.str2md5(url) + ".mp4"
    }

    private fun copyImage(bean: MJPEGInfoItemBean, dir: String): Boolean {
        val src = File(bean.filePath ?: return false)
        if (!src.exists()) return false
        src.copyTo(File(dir, src.name), overwrite = true)
        return true
    }

    override fun shareVideo(videoUrl: String?, encrypt: String?) {
        if (videoUrl.isNullOrEmpty()) return
        val fileName = videoFileName(videoUrl)
        ShareUtil.shareCameraMedia(mContext, fileName, { cacheCallback ->
            cloudVideo?.startCacheVideo(videoUrl, null, fileName) { cacheCallback.onSuc() }
        }, false, null)
    }

    override fun shareImage(bean: MJPEGInfoItemBean) {
        val name = File(bean.filePath ?: return).name
        ShareUtil.shareCameraMedia(mContext, name, { cacheCallback ->
            if (copyImage(bean, IPCCameraUtils.CACHE_PATH)) cacheCallback.onSuc()
        }, true, null)
    }

    override fun deleteMessages(ids: List<String>) {
        deleteMessage(ids)
    }

    override fun downloadVideoItem(videoUrl: String, encrypt: String) {
        val fileName = videoFileName(videoUrl)
        DownloadUtil.downloadCameraMedia(mContext, fileName, IPCCameraUtils.DOWNLOAD_PATH, { cacheCallback ->
            cloudVideo?.startVideoMessageDownload(videoUrl, encrypt, IPCCameraUtils.DOWNLOAD_PATH, fileName, null,
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        mHandler.sendMessage(MessageUtil.getMessage(10106, 1, errCode))
                    }
                },
                { _, _, progress, _ -> mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress)) },
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                        cacheCallback.onSuc()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        mHandler.sendMessage(MessageUtil.getMessage(10108, 1, errCode))
                    }
                })
        }, false, null)
    }

    override fun downloadImageItem(bean: MJPEGInfoItemBean) {
        val name = File(bean.filePath ?: return).name
        DownloadUtil.downloadCameraMedia(mContext, name, IPCCameraUtils.DOWNLOAD_PATH, { cacheCallback ->
            if (copyImage(bean, IPCCameraUtils.DOWNLOAD_PATH)) cacheCallback.onSuc()
        }, true, null)
    }

    override fun startConvertIFrameToImageForVideoMessage(videoUrl: String, encrypt: String) {
        val video = cloudVideo
        if (video == null) {
            mHandler.sendMessage(MessageUtil.getMessage(11006, 1))
            return
        }
        val dir = File(IPCCameraUtils.CACHE_PATH, MD5Utils.str2md5(videoUrl)).absolutePath
        video.startConvertIFrameToImageForVideoMessage(videoUrl, encrypt, dir, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                val images = File(dir).listFiles()?.sortedBy { it.name }
                    ?.mapIndexed { index, file -> MJPEGInfoItemBean(file.absolutePath, index) }
                    ?.toMutableList()
                mHandler.sendMessage(MessageUtil.getMessage(11006, if (images.isNullOrEmpty()) 1 else 0, images))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11006, 1, errCode))
            }
        })
    }
}
