/*
 * Receives the lifecycle of one dispatched camera task and logs each step under the SktCamera tag.
 * Begin and finish are forwarded to the caller's optional callback. Every step except status
 * updates is broadcast to all observers in CameraInfoManager. A timeout flag suppresses failure
 * reports that arrive after a -4001 result.
 */
package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.api.ITaskObserver
import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback
import com.calverex.smart.camera.utils.L

/**
 * IMPL包名下的简易摄像头任务回调
 *
 * @property callback 外部传入的任务回调
 * @property devId 发起任务的摄像头设备id
 * @property event 指令
 * @property params 参数
 */
internal class SktImplCallback(
    var callback: ThingCameraTaskCallback?,
    val devId: String,
    val event: ThingCameraEvent,
    val params: Map<String, Any?>
) : ITaskObserver {
    /**
     * 标记当前执行的任务是否超时, 超时后不再回调失败结果
     */
    private var isTimeOut = false

    override fun deletePlaybackBegin(devId: String?) {
        L.i(
            "SktCamera", "deletePlaybackBegin: devId=$devId"
        )
        // Playback notifications use the devId passed in, not the one stored at construction.
        CameraInfoManager.notifyObserver { deletePlaybackBegin(devId) }
    }

    override fun downloadPlaybackBegin(devId: String?) {
        L.i(
            "SktCamera", "downloadPlaybackBegin: devId=$devId"
        )
        CameraInfoManager.notifyObserver { downloadPlaybackBegin(devId) }
    }

    override fun downloadPlaybackProgress(devId: String?, progress: Int) {
        L.i(
            "SktCamera", "downloadPlaybackProgress: devId=$devId, progress=$progress"
        )
        CameraInfoManager.notifyObserver { downloadPlaybackProgress(devId, progress) }
    }

    /**
     * This is only logged. Camera status changes reach observers through SktCameraImpl's own
     * status callback instead.
     */
    override fun onCameraStatusUpdate(devId: String?) {
        L.i(
            "SktCamera", "onCameraStatusUpdate: devId=$devId"
        )
    }

    override fun onTaskBegin(devId: String?, event: ThingCameraEvent?, params: MutableMap<String, Any?>?) {
        L.i(
            "SktCamera",
            "task begin: event=$event, params=$params, devId=$devId, Thread=${Thread.currentThread().name}"
        )
        // The caller gets onBegin before observers get taskBegin. Observers receive the params
        // argument, not the stored map.
        callback?.onBegin()
        CameraInfoManager.notifyObserver { taskBegin(devId, event, params) }
    }

    override fun onTaskEnd(
        devId: String?,
        event: ThingCameraEvent?,
        params: Map<String, Any?>?,
        code: Int,
        data: Any?
    ) {
        L.i(
            "SktCamera",
            "task end: event=$event, params=$params, devId=$devId, code=$code, data=$data, Thread=${Thread.currentThread().name}"
        )
        if (code == 0) {
            // Success is always reported, even after a timeout.
            callback?.onFinish(code, data)
            CameraInfoManager.notifyObserver { taskEndSuccess(devId, event, params, code, data) }
        } else {
            // 超时后触发的超时错误不回调onFinish
            if (!isTimeOut) {
                // Example: onTaskEnd(-4001) reports the failure and then sets the flag. A later
                // onTaskEnd(-1) reports nothing, while a later code 0 still calls onFinish.
                callback?.onFinish(code, data)
                CameraInfoManager.notifyObserver { taskEndFailure(devId, event, params, code, data) }
            }
        }
        // The flag is set after reporting, so the -4001 result itself still reaches the callback
        // and observers once.
        if (code == -4001) {
            isTimeOut = true
        }
    }

    override fun playbackBegin(devId: String?) {
        L.i(
            "SktCamera",
            "playbackBegin: devId=$devId"
        )
        CameraInfoManager.notifyObserver { playbackBegin(devId) }
    }
}
