/*
 * Wraps three asynchronous camera back-end calls: deleting one motion message, fetching cloud
 * banner info and querying cloud service status. None of them returns a value; each posts its
 * outcome as a message to the handler held by BaseModel, so callers read results on that handler's
 * thread. Each operation has its own message code, with 0 meaning success and 1 failure. The
 * camera message object is created once at construction and released in onDestroy.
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
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerApi
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean
import com.calverex.stencil.utils.MessageUtil

class CameraPhotoModel(context: Context, safeHandler: SafeHandler) : BaseModel(
    context, safeHandler
) {

    /**
     * Nullable because the SDK's getMessage() may yield null; in that case deleteMessage does
     * nothing and posts no 11005 message at all.
     */
    private var mCameraMessage: IThingCameraMessage?
    private var cameraCloudBannerApi: CameraCloudBannerApi? = null

    init {
        mCameraMessage = ThingIPCSdk.getMessage()?.createCameraMessage()
        cameraCloudBannerApi = CameraCloudBannerApi()
    }

    // Result of deleting a message is posted with code 11005 (0 = success, 1 = failure)
    fun deleteMessage(id: String) {
        // The single id is wrapped in a one-element list because the SDK call deletes in bulk.
        mCameraMessage?.deleteMotionMessageList(arrayListOf(id), object :
            IThingResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // On success the id is sent as the payload so the receiver knows which item to
                // remove; the Boolean result itself is ignored.
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11005, 0, id,
                    )
                )
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // No id is attached on failure, so a receiver with several deletes pending cannot
                // tell which one failed.
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11005, 1,
                    )
                )
            }
        })
    }

    // Banner info result is posted with code 11006 (0 = success, 1 = failure)
    fun getCloudBannerInfo(deviceId: String?) {
        cameraCloudBannerApi?.getCloudBannerInfo(
            deviceId,
            object : Business.ResultListener<CameraCloudBannerBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: CameraCloudBannerBean?,
                    apiName: String?,
                ) {
                    // Failure still forwards bizResult, which may be null, so receivers must not
                    // assume a banner bean with code 1.
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11006, 1,
                            bizResult
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: CameraCloudBannerBean?,
                    apiName: String?,
                ) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11006, 0,
                            bizResult
                        )
                    )
                }

            })
    }

    /**
     * Only the camera message object is released; the banner API and any cloud camera are left
     * alone.
     */
    override fun onDestroy() {
        mCameraMessage?.destroy()
    }

    // Cloud service status is posted with code 11007 (0 = success, 1 = failure)
    fun queryCloudServiceStatus(devId: String?) {
        // A new cloud camera is created for every query.
        val cloudCameraView: IThingCloudCamera? = UICameraFactory.createCloudCamera(devId)
        if (cloudCameraView != null) {
            cloudCameraView.queryCloudServiceStatus(devId, object : IThingResultCallback<CloudStatusBean> {
                override fun onSuccess(result: CloudStatusBean) {
                    mHandler.sendMessage(MessageUtil.getMessage(11007, 0, result))
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    mHandler.sendMessage(MessageUtil.getMessage(11007, 1))
                }
            })
            // Returning here stops the fallback failure below from also being posted once the
            // callback is registered.
            return
        }
        // Reached only when the factory returns null, so listeners still receive an 11007 reply.
        mHandler.sendMessage(MessageUtil.getMessage(11007, 1))
    }
}
