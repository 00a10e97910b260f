/*
 * Declares the callbacks an audio view implements: cloud banner and service status, playback
 * progress, play and pause state, deletion results, toasts and closing the screen.
 */
package com.calverex.smart.ipc.messagecenter.view

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean

interface ICameraAudioView {
    fun cloudBanner(bean: CameraCloudBannerBean?)
    fun cloudServiceStatus(bean: CloudStatusBean?)
    fun updatePlayProgress(videoFrameInfo: Map<String, Long>)
    fun showAudioPlaying()
    fun showAudioPause()
    fun deleteMessageSuccess(msgId: String?)
    fun deleteMessageFail()
    fun finishActivity()
    fun showToast(fail: Int)

}
