package com.calverex.smart.ipc.messagecenter.contract

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean

/**
 * An MJPEG message: a video message shown as the pictures of its key frames.
 */
interface CameraMJEPGContract {

    interface View {
        fun showToast(resId: Int)
        fun showLoading()
        fun hideLoading()
        fun showDownloadDialog()
        fun hideDownloadDialog()
        fun showDownloadProgress(progress: Int)
        fun finishActivity()
        fun updateImages(images: MutableList<MJPEGInfoItemBean>)
        fun turnOnCarousel()
    }

    interface Model {
        fun onResume()
        fun onPause()
        fun onDestroy()
        fun cancelDownload()
        fun generateMonitor(monitor: IRegistorIOTCListener?)
        fun shareVideo(videoUrl: String?, encrypt: String?)
        fun shareImage(bean: MJPEGInfoItemBean)
        fun deleteMessages(ids: List<String>)
        fun downloadVideoItem(videoUrl: String, encrypt: String)
        fun downloadImageItem(bean: MJPEGInfoItemBean)
        fun startConvertIFrameToImageForVideoMessage(videoUrl: String, encrypt: String)
    }
}
