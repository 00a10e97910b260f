package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus

/** Plays a sub camera's stored pieces: start, pause or resume, stop, and the play state. */
class CamPlaybackPlayRepository(private val camera: IThingSmartCameraP2P<Any>?) : BaseRepository() {

    @Volatile
    private var playStatus = VideoPlayStatus.PlayStatus.NONE

    fun getPlayStatus() = playStatus

    /** PLAY when the piece starts; FRAME_OVER (with the piece's end) or OVER when it ends. */
    fun startPlayback(piece: TimePieceBean): Async<VideoPlayStatus> = Async.action(object : Promise<VideoPlayStatus>() {
        override fun call(resolve: Promise.Resolve<VideoPlayStatus>) {
            camera?.startPlayBack(piece.startTime, piece.endTime, piece.playTime, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    playStatus = VideoPlayStatus.PlayStatus.PLAY
                    resolve.resolve(VideoPlayStatus(true, playStatus))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) =
                    resolve.resolve(VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY))
            }, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(VideoPlayStatus(true, VideoPlayStatus.PlayStatus.FRAME_OVER, piece.endTime))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    playStatus = VideoPlayStatus.PlayStatus.OVER
                    resolve.resolve(VideoPlayStatus(true, playStatus))
                }
            })
        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    fun playBackPauseOrResume(isPause: Boolean): Async<VideoPlayStatus> = Async.action(object : Promise<VideoPlayStatus>() {
        override fun call(resolve: Promise.Resolve<VideoPlayStatus>) {
            val callback = object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    playStatus = if (isPause) VideoPlayStatus.PlayStatus.PAUSE else VideoPlayStatus.PlayStatus.PLAY
                    resolve.resolve(VideoPlayStatus(true, playStatus))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) =
                    resolve.resolve(VideoPlayStatus(false, if (isPause) VideoPlayStatus.PlayStatus.PAUSE else VideoPlayStatus.PlayStatus.PLAY))
            }
            if (isPause) camera?.pausePlayBack(callback) else camera?.resumePlayBack(callback)
        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    fun stopPlayback(): Async<Result<Boolean, Int>> = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            camera?.stopPlayBack(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    playStatus = VideoPlayStatus.PlayStatus.NONE
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) = resolve.resolve(Result(false, errCode))
            })
        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
}
