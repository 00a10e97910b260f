/*
 * Turns a stop, pause, resume, talk or download-control event into the matching call on the
 * message's camera. Results go back through a CommonOperationCallback that wraps the caller's
 * callback.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

/**
 * Common Event
 * 通用事件处理
 */
internal class CommonEvent : BasePostMan() {

    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        // With no camera it returns without calling the callback. When an office's consumer runs
        // this, only that office's timeout then ends the task.
        val camera = msg.cameraHolder.camera ?: return
        val cb = CommonOperationCallback(callback)
        when (msg.event) {
            ThingCameraEvent.DISCONNECT -> camera.disconnect(cb)
            ThingCameraEvent.STOP_PREVIEW -> camera.stopPreview(cb)
            ThingCameraEvent.PAUSE_PLAYBACK -> camera.pausePlayBack(cb)
            ThingCameraEvent.RESUME_PLAYBACK -> camera.resumePlayBack(cb)
            ThingCameraEvent.STOP_PLAYBACK -> camera.stopPlayBack(cb)
            ThingCameraEvent.START_TALK -> camera.startAudioTalk(cb)
            ThingCameraEvent.STOP_TALK -> camera.stopAudioTalk(cb)
            //下载回放数据
            ThingCameraEvent.PAUSE_DOWNLOAD_PLAYBACK -> camera.pausePlayBackDownload(cb)
            ThingCameraEvent.RESUME_DOWNLOAD_PLAYBACK -> camera.resumePlayBackDownload(cb)
            ThingCameraEvent.STOP_DOWNLOAD_PLAYBACK -> camera.stopPlayBackDownload(cb)
            else -> Unit
        }
    }
}
