/*
 * Presents one MJPEG message screen. Its own methods forward lifecycle, sharing, downloading,
 * deleting and I-frame conversion to a CameraMJEPGModel built with the base presenter's mHandler.
 * Deleting asks for confirmation first, and the choice between downloading one picture or the
 * picture collection is made in a single-choice dialog whose index goes back to the caller. Model
 * replies arrive in handleMessage, which switches on msg.what and shows, updates or hides the
 * download dialog, the loading state, the image list and the carousel. The 11006 branch is what
 * hides the loading state that startConvertIFrameToImageForVideoMessage shows.
 */
package com.calverex.smart.ipc.messagecenter.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.calverex.smart.ipc.messagecenter.model.CameraMJEPGModel
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder

class CameraMJEPGPresenter (mContext: Context, devId: String, mView: CameraMJEPGContract.View): BasePresenter(mContext) {
    companion object{
        const val TAG = "CameraMJEPGPresenter"
    }

    private val mModel: CameraMJEPGContract.Model = CameraMJEPGModel(mContext, devId, mHandler)
    private val mView = mView
    /**
     * Public so that code outside the presenter can reach the same context that the dialogs are
     * built with.
     */
    val mContext = mContext

    /**
     * onResume and onPause do not override base methods, so the owner must call them; they only
     * forward to the model.
     */
    fun onResume() {
        mModel.onResume()
    }

    fun onPause() {
        mModel.onPause()
    }

    /**
     * The base presenter is torn down before the model.
     */
    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    fun cancelDownload() {
        mModel.cancelDownload()
    }

    /**
     * 获取回拨摄像头代理
     */
    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mModel.generateMonitor(monitor)
    }

    /**
     * 分享到第三方
     */
    fun shareVideo(videoUrl: String?, encrypt: String?) {
        mModel.shareVideo(videoUrl, encrypt)
    }

    /**
     * 分享图片
     */
    fun shareImageItem(bean: MJPEGInfoItemBean) {
        mModel.shareImage(bean)
    }

    /**
     * 删除单张图片
     */
    fun deleteMessage(ids: String){
        val dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            mContext, mContext.getString(R.string.ipc_album_delete_hint), "",
            mContext.getString(R.string.thing_delete), mContext.getString(
                R.string.thing_cancel),
            mContext.resources.getColor(R.color.orange_58), mContext.resources.getColor(
                R.color.uispecs_text_color_title_second), true, false
        ) { v1, which -> //点击确认
            if (which == DialogBuilder.CLICK.TYPE_CONFIRM) {
                mModel.deleteMessages(arrayListOf(ids))
            }
            true
        }
        if (dialog != null) {
            dialog.show()
        }
    }

    /**
     * 下载视频
     */
    fun downloadVideo(videoUrl: String?, encrypt: String?) {
        if (videoUrl == null || encrypt == null) {
            return
        }
        mModel.downloadVideoItem(videoUrl, encrypt)
    }

    /**
     * 提供下载图片或视频选项
     */
    fun showDownloadSelectedDialog(onChoose: (index :Int) -> Unit) {
        val dialog = CameraDialogUtil.getInstance().getSingleChooseDialog(mContext, "", "", arrayOf(
            mContext.getString(R.string.ipc_select_download_picture),
            mContext.getString(R.string.ipc_select_download_picture_collection)
        ), true, false) { _, index ->
            onChoose(index)
            false
        }
        if (dialog != null) {
            dialog.show()
        }
    }

    /**
     * 下载图片
     */
    fun downloadImageItem(bean: MJPEGInfoItemBean?) {
        if(bean != null) {
            mModel.downloadImageItem(bean)
        } else {
            mView.showToast(R.string.fail)
        }
    }

    /**
     * The loading state shown here is cleared only when a message with what 11006 arrives.
     */
    fun startConvertIFrameToImageForVideoMessage(videoUrl: String, encrypt: String){
        mView.showLoading()
        mModel.startConvertIFrameToImageForVideoMessage(videoUrl, encrypt)
    }


    /**
     * Statuses are read from arg1: for 10106, 0 means success, and for 10108, 1 means failure.
     * Codes 10107, 10109 and 11005 ignore arg1. 11005 finishes the activity whatever its status.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            /**
             * 开始下载视频，显示dialog
             */
            10106 -> {
                if(msg.arg1 == 0) {
                    mView.showDownloadDialog()
                }else {
                    mView.showToast(R.string.fail)
                }
            }
            /**
             * 下载视频结束，隐藏dialog
             */
            10108 -> {
                mView.hideDownloadDialog()
                if(msg.arg1 == 1) {
                    mView.showToast(R.string.fail)
                }
            }
            /**
             * 下载进度
             */
            10107 -> {
                L.d(TAG, "download video msg progress " + msg.obj)
                mView.showDownloadProgress(msg.obj as Int)
            }
            /***
             * 隐藏下载dialog
             */
            10109 -> {
                mView.hideDownloadDialog()
            }
            /**
             * 删除消息后，退出activity
             */
            11005 -> {
                mView.finishActivity()
            }
            /**
             * 图片数据获取结果
             */
            11006 -> {
                mView.hideLoading()

                if(msg.arg1 == 0 && msg.obj != null) {
                    mView.updateImages(msg.obj as MutableList<MJPEGInfoItemBean>)
                    mView.turnOnCarousel()
                }
            }
        }
        // Every message is also passed to the base presenter.
        return super.handleMessage(msg)
    }

}
