/*
 * Presents one audio message. Playback, deletion and cloud-banner or cloud-service queries are
 * forwarded to a CameraAudioModel built with the base presenter's mHandler. Model replies come
 * back through handleMessage, which switches on msg.what, reads arg1 as a status (0 for success)
 * and obj as the payload. handleMessage also updates the isPlaying and isPlayEnd flags before
 * telling the view. playPauseAudio later reads those flags to decide whether to restart, pause or
 * resume. The URL and key passed to the constructor are kept so that code 10099 and seekTo can
 * start playback without being given them again.
 */
package com.calverex.smart.ipc.messagecenter.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.camera.base.presenter.BaseCameraPresenter
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean
import com.calverex.smart.ipc.messagecenter.model.CameraAudioModel
import com.calverex.smart.ipc.messagecenter.model.ICameraAudioModel
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView

/**
 * Every view callback goes through the nullable mView, so a call is skipped if the field is null.
 */
class CameraAudioPresenter(context: Context, devId: String, view: ICameraAudioView, url: String, encryptKey: String) : BaseCameraPresenter(context) {
    private var mView: ICameraAudioView? = view
    private var model: ICameraAudioModel? = CameraAudioModel(context, devId, mHandler)
    private var mUrl: String? = url
    private var mEncryptKey: String? = encryptKey

    // 是否播放完毕
    private var isPlayEnd = false

    // 是否播放中
    private var isPlaying = false

    /**
     * Codes 11001 and 11003 on success both mark playback as running and clear the end flag. A
     * failed 11001 leaves the view paused. For example, a message with what 10104 and arg1 0 sets
     * isPlayEnd, stops the model and shows the pause state. The next playPauseAudio call will then
     * restart from the beginning instead of resuming.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            11001 -> if (msg.arg1 == 0) {
                isPlayEnd = false
                isPlaying = true
                mView?.showAudioPlaying()
            } else {
                isPlaying = false
                mView?.showAudioPause()
            }
            11002 -> if (msg.arg1 == 0) {
                isPlaying = false
                mView?.showAudioPause()
            }
            11003 -> if (msg.arg1 == 0) {
                isPlayEnd = false
                isPlaying = true
                mView?.showAudioPlaying()
            }
            // Only arg1 values 0 and 1 are handled; any other status changes nothing. On success
            // the view is finished before it is told which message was deleted. The id is taken
            // from obj, and it becomes null if obj is not a String.
            11005 -> if (msg.arg1 == 0) {
                mView?.finishActivity()
                mView?.deleteMessageSuccess(msg.obj as? String)
            } else if (msg.arg1 == 1) {
                mView?.deleteMessageFail()
            }
            11006 -> if (msg.arg1 == 0) {
                mView?.cloudBanner(msg.obj as CameraCloudBannerBean)
            }
            11007 -> if (msg.arg1 == 0) {
                mView?.cloudServiceStatus(msg.obj as CloudStatusBean)
            } else if (msg.arg1 == 1) {
                mView?.showToast(R.string.thing_smart_scene_device_null)
            }
            // Starts playback from the stored URL and key. Nothing happens if either one is null.
            10099 -> {
                var url = mUrl
                var key = mEncryptKey
                if (url != null && key != null) {
                    playAudio(url, key)
                }
            }
            10100 -> {
                mView?.updatePlayProgress(msg.obj as Map<String, Long>)
            }
            // Both flags are updated whatever the status. Only a successful status also stops the
            // model before the view shows the pause state.
            10104 -> {
                isPlayEnd = true
                isPlaying = false
                if (msg.arg1 == 0) {
                    model?.onStopAudio()
                    mView?.showAudioPause()
                } else {
                    mView?.showAudioPause()
                }
            }
        }
        // Every message is still passed to the base presenter after the cases above, whether or
        // not a case matched.
        return super.handleMessage(msg)
    }

    /**
     * 删除消息
     */
    fun deleteMessage(id: List<String>) {
        model?.deleteMessage(id)
    }

    /**
     * 获取Banner数据
     */
    fun getCloudBannerInfo(deviceId: String?) {
        model?.getCloudBannerInfo(deviceId)
    }

    fun queryCloudServiceStatus(deviceId:String?) {
        model?.queryCloudServiceStatus(deviceId)
    }

    /**
     * Audio is stopped before the model is destroyed, so the stop request still reaches a live
     * model.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopAudio()
        model?.let { it.onDestroy() }
    }

    override fun onResume() {
        model?.onResume()
    }

    /**
     * The model is paused first, and then playback is paused, so leaving the screen never leaves
     * audio running.
     */
    override fun onPause() {
        model?.onPause()
        pauseAudio()
    }

    /**
     * 开始播放
     */
    private fun playAudio(url: String, key: String) {
        if (model != null) {
            model?.let { it.playAudio(url, key) }
        }
    }

    /**
     * 拖动进度条播放
     */
    fun seekTo(progress: Int) {
        var url = mUrl
        var key = mEncryptKey
        if (url != null && key != null) {
            model?.let { it.playAudio(url, key, progress) }
        }
    }

    /**
     * 播放暂停音频
     */
    fun playPauseAudio(audioUrl: String, encryptKey: String) {
        if (isPlayEnd) {
            playAudio(audioUrl, encryptKey)
            return
        } else if (isPlaying) {
            pauseAudio()
        } else {
            resumeAudio()
        }
    }

    /**
     * 暂停播放
     */
    private fun pauseAudio() {
        if (model != null) {
            model?.let { it.pauseAudio() }
        }
    }

    /**
     * 恢复播放
     */
    private fun resumeAudio() {
        if (model != null) {
            model?.let { it.resumeAudio() }
        }
    }

    /**
     * 停止播放
     */
    private fun stopAudio() {
        if (model != null) {
            model?.let { it.stopAudio() }
        }
    }

}
