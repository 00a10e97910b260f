package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.IPCCameraUtils

/** Snapshots and local recordings of a sub camera's stream; each answers the file's path. */
class CamRecordRepository(private val camera: IThingSmartCameraP2P<Any>?, private val playMode: ICameraP2P.PLAYMODE) : BaseRepository() {

    @Volatile
    private var recording = false

    fun isRecording() = recording

    fun snapShot(devId: String?, rotate: Int) = request { camera?.snapshot(IPCCameraUtils.recordSnapshotPath(devId), AppUtils.getContext(), playMode, rotate, it) }

    fun startVideoRecord(rotate: Int, path: String?): Async<Result<Boolean, String>>? {
        recording = true
        return request { cb ->
            camera?.startRecordLocalMp4(path, AppUtils.getContext(), rotate, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) = cb.onSuccess(sessionId, requestId, data)
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    recording = false
                    cb.onFailure(sessionId, requestId, errCode)
                }
            })
        }
    }

    fun stopVideoRecord(): Async<Result<Boolean, String>>? {
        recording = false
        return request { camera?.stopRecordLocalMp4(it) }
    }

    private fun request(action: (OperationDelegateCallBack) -> Unit) = Async.action(object : Promise<Result<Boolean, String>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, String>>) {
            action(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) = resolve.resolve(Result(true, data))
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode.toString()))
                }
            })
        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
}
