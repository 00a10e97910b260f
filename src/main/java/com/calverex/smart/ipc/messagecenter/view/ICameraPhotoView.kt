/*
 * Declares the callbacks a photo view implements: cloud banner and service status, message
 * deletion results, toasts and closing the screen.
 */
package com.calverex.smart.ipc.messagecenter.view

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean

interface ICameraPhotoView {
    fun cloudBanner(bean: CameraCloudBannerBean?)
    fun cloudServiceStatus(bean: CloudStatusBean?)
    fun deleteMessageSuccess(msgId: String?)
    fun deleteMessageFail()
    fun finishActivity()
    fun showToast(fail: Int)
}
