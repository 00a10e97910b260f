/*
 * Wraps the camera SDK's cloud messaging and playback calls for one device and turns every
 * asynchronous result into a message on mHandler, so callers react to handler codes instead of SDK
 * callbacks. Construction creates the cloud video player, binds it to devId using the app cache
 * directory, then creates the camera message object and the banner API. Each request posts a fixed
 * code with 0 as the second argument on success and 1 on failure. onPause detaches the player's
 * P2P listener, and onDestroy releases the player and the message object.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerApi
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean
import com.calverex.stencil.utils.MessageUtil

/**
 * BaseMediaPlayer Model
 *
 */
abstract class BaseMediaPlayerModel(ctx: Context?, devId: String, handler: SafeHandler?) : BaseModel(ctx, handler), IMediaPlayerModel {

    private var mCameraBusiness: IThingCameraMessage? = null
    private var cameraCloudBannerApi: CameraCloudBannerApi? = null
    /**
     * Last playback length and position reported by the player; the audio subclass writes both and
     * starts playback from mProgress.
     */
    var mDuration = 0
    var mProgress = 0

    /**
     * Declared before the init block so the init block's assignment is not overwritten by this
     * initializer.
     */
    var cloudVideo: IThingCloudVideo? = null

    /**
     * This runs during base construction, before any subclass property such as a listener is
     * initialized.
     */
    init {
        initCameraVideoPlayer(devId)
        mCameraBusiness = ThingIPCSdk.getMessage()?.createCameraMessage()
        cameraCloudBannerApi = CameraCloudBannerApi()
    }

    private fun initCameraVideoPlayer(devId: String) {
        cloudVideo = ThingIPCSdk.getMessage()?.createVideoMessagePlayer()
        val path: String = AppUtils.getContext().cacheDir.path
        // The bind result is posted as 10099, carrying the SDK's data string on success or the
        // error code on failure.
        cloudVideo?.createCloudDevice(path, devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                mHandler.sendMessage(MessageUtil.getMessage(10099, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(MessageUtil.getMessage(10099, 1, errCode))
            }
        })
    }

    fun deleteMessage(ids: List<String>) {
        // An empty list sends nothing to the SDK and posts no 11005, so the caller gets no reply
        // at all.
        if (ids.isEmpty()) {
            L.e(TAG, "ids is null, deleteMessage fail")
            return
        }
        mCameraBusiness?.deleteMotionMessageList(ids, object :
            IThingResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // On success only the first id is carried; here ids is non-empty, so it is always
                // ids[0].
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11005,
                        0,
                        if (ids.isNotEmpty()) ids[0] else ""
                    )
                )
            }

            // Failure posts 11005 with 1 and no object, dropping the SDK's error code and message.
            override fun onError(errorCode: String?, errorMessage: String?) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11005,
                        1
                    )
                )
            }
        })
    }

    /**
     * The result bean is forwarded on both success and failure and may be null either way.
     */
    fun getCloudBannerInfo(deviceId: String?) {
        cameraCloudBannerApi?.getCloudBannerInfo(deviceId, object :
            Business.ResultListener<CameraCloudBannerBean> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: CameraCloudBannerBean?,
                apiName: String?
            ) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11006,
                        0,
                        bizResult
                    )
                )
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CameraCloudBannerBean?,
                apiName: String?
            ) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11006,
                        1,
                        bizResult
                    )
                )
            }
        })
    }


    override fun onDestroy() {
        // Releases the player created in the constructor and the message object; neither is
        // recreated here, so the model should not be reused afterwards.
        cloudVideo?.deinitCloudVideo()
        mCameraBusiness?.destroy()
    }

    override fun onPause() {
        // Pairs with the subclass's onResume registration, so progress callbacks stop while
        // paused.
        cloudVideo?.removeOnDelegateP2PCameraListener()
    }

    fun queryCloudServiceStatus(devId: String?) {
        // A new cloud camera is created on every call; if it is null, the safe call yields null
        // and the elvis branch below posts 11007 with 1.
        val camera = UICameraFactory.createCloudCamera(devId)
        camera?.queryCloudServiceStatus(devId, object : IThingResultCallback<CloudStatusBean> {
            override fun onError(errorCode: String, errorMessage: String) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11007, 1
                    )
                )
            }

            override fun onSuccess(result: CloudStatusBean) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11007, 0, result
                    )
                )
            }
        }) ?: mHandler.sendMessage(
            MessageUtil.getMessage(
                11007, 1
            )
        )
    }

    companion object {
        const val TAG = "BaseMediaPlayerModel"
    }
}
