package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus.DownLoadStatus

/** Downloads a chosen stretch of the day's stored pieces as an .mp4 into the camera's album folder. */
class CamPlaybackDownloadRepository(val devId: String?, private val camera: IThingSmartCameraP2P<Any>?) : BaseRepository() {

    @Volatile
    private var downloading = false

    fun isDownloading() = downloading

    /** The stretch is cut to the pieces it touches; a day with no pieces answers START failed (-1). */
    fun startPlayBackDownload(startTime: Long, endTime: Long, pieces: List<TimePieceBean>?): Async<PlayBackDownLoadStatus> =
        Async.action(object : Promise<PlayBackDownLoadStatus>() {
            override fun call(resolve: Promise.Resolve<PlayBackDownLoadStatus>) {
                val touched = pieces?.filter { it.endTime >= startTime && it.startTime <= endTime }
                if (touched.isNullOrEmpty()) {
                    resolve.resolve(PlayBackDownLoadStatus(false, DownLoadStatus.START, -1))
                    return
                }
                val start = maxOf(startTime.toInt(), touched.firstOrNull()?.startTime ?: startTime.toInt())
                val stop = minOf(endTime.toInt(), touched.lastOrNull()?.endTime ?: endTime.toInt())
                camera?.startPlayBackDownload(start, stop, IPCCameraUtils.recordPathSupportQ(devId),
                    "download_" + System.currentTimeMillis() + ".mp4", object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            downloading = true
                            resolve.resolve(PlayBackDownLoadStatus(true, DownLoadStatus.START, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) =
                            resolve.resolve(PlayBackDownLoadStatus(false, DownLoadStatus.START, errCode))
                    }, ProgressCallBack { _, _, percent, _ ->
                        resolve.resolve(PlayBackDownLoadStatus(true, DownLoadStatus.PROGRESS, percent))
                    }, object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            downloading = false
                            resolve.resolve(PlayBackDownLoadStatus(true, DownLoadStatus.FINISH, data))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            downloading = false
                            resolve.resolve(PlayBackDownLoadStatus(false, DownLoadStatus.FINISH, errCode))
                        }
                    })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    fun stopPlayBackDownload(): Async<PlayBackDownLoadStatus> = Async.action(object : Promise<PlayBackDownLoadStatus>() {
        override fun call(resolve: Promise.Resolve<PlayBackDownLoadStatus>) {
            camera?.stopPlayBackDownload(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    downloading = false
                    resolve.resolve(PlayBackDownLoadStatus(true, DownLoadStatus.STOP, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    downloading = false
                    resolve.resolve(PlayBackDownLoadStatus(false, DownLoadStatus.STOP, errCode))
                }
            })
        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
}
