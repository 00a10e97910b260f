/*
 * Presents the camera album. Deletion, banner lookup and cloud-service queries are forwarded to a
 * CameraPhotoModel built with mHandler, and results come back through handleMessage. There,
 * msg.what picks the case, arg1 carries the status (0 success, 1 failure) and obj carries the
 * payload for the view.
 */
package com.calverex.smart.ipc.messagecenter.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean
import com.calverex.smart.ipc.messagecenter.model.CameraPhotoModel
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView

/**
 * Ipc相册Presenter
 */
class CameraPhotoPresenter(context: Context, view: ICameraPhotoView) : BasePresenter(context) {

    private var mView: ICameraPhotoView? = view
    private var mModel: CameraPhotoModel? = CameraPhotoModel(context ,mHandler)


    override fun handleMessage(msg: Message): Boolean {
        when(msg.what) {
            // 删除消息成功
            11005 -> if (msg.arg1 == 0) {
                mView?.finishActivity()
                mView?.deleteMessageSuccess(msg.obj as? String)
            } else if (msg.arg1 == 1) {
                mView?.deleteMessageFail()
            }

            // Banner数据成功获取
            11006 -> if (msg.arg1 == 0) {
                mView?.cloudBanner(msg.obj as CameraCloudBannerBean)
            }

            // 云服务状态
            11007 -> if (msg.arg1 == 0) {
                mView?.cloudServiceStatus(msg.obj as CloudStatusBean)
            } else if (msg.arg1 == 1) {
                mView?.showToast(R.string.thing_smart_scene_device_null)
            }
        }
        return super.handleMessage(msg)
    }

    /**
     * 删除消息
     */
    fun deleteMessage(id: String) {
        mModel?.deleteMessage(id)
    }

    /**
     * 获取Banner数据
     */
    fun getCloudBannerInfo(deviceId: String?) {
        mModel?.getCloudBannerInfo(deviceId)
    }

    fun queryCloudServiceStatus(deviceId:String?) {
        mModel?.queryCloudServiceStatus(deviceId)
    }

    /**
     * Unlike onDestroy in CameraAudioPresenter, the model is destroyed before the base presenter.
     */
    override fun onDestroy() {
        mModel?.onDestroy()
        super.onDestroy()
    }
}
