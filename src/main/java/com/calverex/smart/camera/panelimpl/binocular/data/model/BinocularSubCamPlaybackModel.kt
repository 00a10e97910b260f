/*
 * Drives SD-card playback for one sub-camera of a binocular device: it connects over P2P, loads
 * the recorded time pieces for a day, plays them one after another, and forwards state changes to
 * the UI through nullable callback properties. Connection results and SD-card state from
 * mDeviceBean decide whether playback starts, waits, or reports an error. Frame timestamps and
 * frame-over events from the play repository advance playback to the next piece. Lifecycle events
 * stop recording, playback and download on pause, and the session listener clears caches and
 * reconnects on some session codes. mDeviceBean must be set before connecting, because the
 * SD-card, sleep and data-point checks all read it.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.asynclib.rx.Observer
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.camera.base.utils.cameraConfigInfo
import com.calverex.smart.camera.base.utils.getDPCurrentValue
import com.calverex.smart.camera.base.utils.isDPSupport
import com.calverex.smart.camera.base.utils.isDPsSupport
import com.calverex.smart.camera.base.utils.isOnlineOrParentOnline
import com.calverex.smart.camera.base.utils.isSleeping
import com.calverex.smart.camera.base.utils.sdCardState
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamCameraListener
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamCameraRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamLocalStorageRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackDownloadRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackPlayRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackTimePieceRepository
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamRecordRepository
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus
import com.calverex.smart.ipc.panel.api.playback.bean.OsdInfo
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatPercentResult
import com.calverex.smart.ipc.panel.api.playback.bean.SdcardFormatResult
import com.calverex.smart.ipc.panel.api.playback.bean.SnapshotState
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Registers itself with the given lifecycle and as the camera repository's listener, so pause,
 * destroy and session events reach it without extra wiring.
 */
class BinocularSubCamPlaybackModel(
    val devId: String?,
    val startTime: Int,
    val lifecycle: Lifecycle,
) : DefaultLifecycleObserver, CamCameraListener {

    companion object {
        private const val TAG = "BinocularSubCamPlayback"
    }

    /**
     * Every lazy repository that calls obtainCameraP2P shares the one P2P handle from
     * mCameraRepos, so all of them act on the same connection.
     */
    private val mRecordRepos by lazy { CamRecordRepository(mCameraRepos.obtainCameraP2P(), ICameraP2P.PLAYMODE.PLAYBACK) }

    /**
     * Seeded with the constructor's startTime; it holds the current day, the day's pieces and the
     * piece now playing, which many methods here read and update.
     */
    private val mPlaybackTimePieceRepos by lazy { CamPlaybackTimePieceRepository(devId, mCameraRepos.obtainCameraP2P(), startTime) }

    private val mPlaybackConfigRepos by lazy { CamLocalStorageRepository(devId) }

    private val mPlaybackPlayRepos by lazy { CamPlaybackPlayRepository(mCameraRepos.obtainCameraP2P()) }

    val mCameraRepos by lazy { CamCameraRepository(devId) }

    private val mPlaybackDownloadRepos by lazy { CamPlaybackDownloadRepository(devId, mCameraRepos.obtainCameraP2P()) }

    var mDeviceBean: DeviceBean? = null

    var onVideoPlayStateChanged: ((VideoPlayStatus) -> Unit)? = null

    var onOsdInfoChanged: ((OsdInfo) -> Unit)? = null

    var onDownloadStateChanged: ((PlayBackDownLoadStatus) -> Unit)? = null

    var onRecordStateChanged: ((PlayBackRecordStatus) -> Unit)? = null

    var onSdcardFormatResultChanged: ((SdcardFormatResult) -> Unit)? = null

    var onSdcardFormatPercentResultChanged: ((SdcardFormatPercentResult) -> Unit)? = null

    var onDevOnlineStateChanged: ((CameraDevOnlineStatus) -> Unit)? = null

    var onDevOnlineStateCallback: ((CameraDevOnlineStatus) -> Unit)? = null

    var onDevSleepOpen: ((Boolean) -> Unit)? = null

    var onDevWakingUp: ((Boolean) -> Unit)? = null


    var onMaxScaleFactorChanged: ((Float) -> Unit)? = null

    var isSelected = false

    private var isInBusy = false

    var config: PlayBackConfigBean? = null

    /**
     * Makes sure only one reconnect is queued at a time; interceptReConnect sets it and the
     * connect result clears it.
     */
    private var isReconnect = false

    /**
     * Captured on the first onResume; until then isFront is false and frame timestamp events are
     * ignored.
     */
    private var mLifecycleOwner: LifecycleOwner? = null

    /**
     * This model is added as an observer before the camera repository, so for the same event this
     * model's callback runs first.
     */
    init {
        lifecycle.addObserver(this)
        mCameraRepos.setCameraListener(this)
        lifecycle.addObserver(mCameraRepos)
    }

    fun isSupportScaleButton(): Boolean {
        return mDeviceBean.isDPSupport("ipc_magnification")
    }

    /**
     * Reached when connecting fails with certain error codes: the UI gets BUS, any live connection
     * is dropped and playback is stopped.
     */
    private fun dealBusy() {
        isInBusy = true
        onDevOnlineStateChanged?.invoke(CameraDevOnlineStatus.BUS)
        if (mCameraRepos.isConnecting()) {
            disConnectDevice()
        }
        stopPlayBack()
    }

    /**
     * byIntercept is true only on the automatic reconnect path, which keeps the busy and reconnect
     * flags; user-driven connects reset both. Nothing happens if a connection is already up.
     */
    private fun connectDevice(byIntercept: Boolean) {
        if (!byIntercept) {
            isInBusy = false
            isReconnect = false
        }
        if (!mCameraRepos.isConnecting()) {
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, VideoPlayStatus.PlayStatus.CONNECTING))
            mCameraRepos.connect().finish(object : Observer<Result<Boolean, Int>> {
                override fun push(result: Result<Boolean, Int>) {
                    isReconnect = false
                    if (!result.success) {
                        // Failure codes -23, -104 and -113 are all sent to dealBusy; any other
                        // failure, and every success, goes on to handleConnect, which checks the
                        // real connection state.
                        if (result.failure?.toInt() == -23) {
                            dealBusy()
                            return
                        }
                        if (result.failure?.toInt() == -104) {
                            dealBusy()
                            return
                        }
                        if (result.failure?.toInt() == -113) {
                            dealBusy()
                            return
                        }
                    }
                    handleConnect()
                }
            })
        }
    }


    /**
     * Works from isConnecting rather than from the connect result, so a reported success without a
     * live session still counts as a failure here.
     */
    private fun handleConnect() {
        isReconnect = false
        isInBusy = false
        if (mCameraRepos.isConnecting()) {
            L.d(TAG, "p2p connect success")
            // Once connected, the SD-card state decides what comes next; for states 1 and 3
            // handSdCardState starts playback of the current day.
            val sdCardState = mDeviceBean.sdCardState()
            handSdCardState(sdCardState)
            if (isSupportScaleButton()) {
                onMaxScaleFactorChanged?.invoke(mDeviceBean.cameraConfigInfo()?.maxScaleFactor?.toFloat() ?: 0f)
            }
        } else {
            L.d(TAG, "p2p connect failure")
            // A sleeping device is expected to be unreachable, so no connection failure is shown
            // for it.
            if (!mDeviceBean.isSleeping) {
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING))
            }
        }
    }

    /**
     * Only the PLAY status is handled; every other status passed in is dropped here.
     */
    private fun handlePlay(videoPlayStatus: VideoPlayStatus) {
        L.i(TAG, "handlePlay: $videoPlayStatus")
        if (videoPlayStatus.status == VideoPlayStatus.PlayStatus.PLAY) {
            if (videoPlayStatus.isSuccess()) {
                // On success the UI gets the day's piece list and the piece now playing, so it can
                // place the playhead.
                val monthDay = mPlaybackTimePieceRepos.getCurrentPlaybackData()
                val curTimeBean = mPlaybackTimePieceRepos.currentTimePieceBean
                onVideoPlayStateChanged?.invoke(
                    VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PLAY, PlayBackBean(monthDay, curTimeBean))
                )
            } else {
                stopPlayBack()
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY))
            }
        }
    }

    /**
     * 回放结束逻辑
     */
    private fun handlePlayOver(timePieceBean: TimePieceBean?, isFromNext: Boolean) {
        L.i(TAG, "handlePlayOver: $timePieceBean isFromNext=$isFromNext")
        // isFromNext means playNextPiece found no later piece, so OVER is sent without data.
        if (isFromNext) {
            onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, null))
            return
        }
        val sdCardState = mDeviceBean.sdCardState()
        // SD state 5 is the same state that handSdCardState shows as NO_SDCARD, so nothing more is
        // reported here.
        if (sdCardState == 5) {
            L.i(TAG, "handleVideoPlaybackOver fail, no sd card")
            return
        }
        // 需要先停止当前视频录制
        stopRecordVideo()
        val monthDay = mPlaybackTimePieceRepos.getCurrentPlaybackData()
        // The playhead is moved to the day's last piece; for pieces [A, B, C] the OVER status
        // carries C, and the finished piece is used only when the day list is null or empty.
        var curTimeBean = if (monthDay != null && !monthDay.isEmpty()) {
            monthDay[monthDay.size - 1]
        } else {
            timePieceBean
        }
        val resultData = PlayBackBean(monthDay, curTimeBean)
        onVideoPlayStateChanged?.invoke(
            VideoPlayStatus(
                true,
                VideoPlayStatus.PlayStatus.OVER,
                resultData
            )
        )
    }

    /**
     * The connect runs on the main looper and never on the caller's session callback thread;
     * byIntercept=true keeps the busy flag.
     */
    private fun interceptReConnect() {
        if (isReconnect) {
            L.d(TAG, "no need reconnect")
            return
        }
        L.d(TAG, "start reconnect")
        isReconnect = true
        Handler(Looper.getMainLooper()).post {
            connectDevice(true)
        }
    }

    private fun isFront(): Boolean {
        // True only while the owner that last resumed this observer is in RESUMED state.
        return mLifecycleOwner?.takeIf { it.lifecycle != null }?.lifecycle?.currentState == Lifecycle.State.RESUMED
    }

    override fun onResume(owner: LifecycleOwner) {
        mLifecycleOwner = owner
    }

    /**
     * Pausing ends every active stream, recording first, so a recording is not left writing after
     * playback stops.
     */
    override fun onPause(owner: LifecycleOwner) {
        stopRecordVideo()
        stopPlayBack()
        stopDownLoad()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Reading the lazy property here creates the repository if it was never used, just to
        // destroy it.
        mPlaybackTimePieceRepos.onDestroy()
    }

    fun disConnectDevice() {
        // The day cache is cleared after the disconnect completes, whether it succeeded or not, so
        // the next connection loads the day's data again.
        mCameraRepos.disConnect().finish {
            L.i(TAG, "disConnectDevice: ${it.success}")
            mPlaybackTimePieceRepos.clearBackDataDayCache()
        }
    }

    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mCameraRepos.generateMonitor(monitor)
    }

    private fun playNextPiece() {
        // The repository returns the next piece in the result's failure field when success is
        // true; a null there means the day has no more pieces. A result that is not a success is
        // ignored.
        mPlaybackTimePieceRepos.getNextTimePiece().finish { next ->
            if (next.success) {
                L.i(TAG, "getNextTimePrice: ${next.failure}")
                if (next.failure != null) {
                    startPlayVideo(next.failure as TimePieceBean)
                } else {
                    handlePlayOver(mPlaybackTimePieceRepos.currentTimePieceBean, true)
                }
            }
        }
    }

    /**
     * 获取日历回放打点信息
     *
     * @param curYear 查询年份
     * @param curMonth 查询月份
     */
    fun getPlayBackCalendarDataFromMonth(curYear: Int, curMonth: Int, callback: ((callBack: PlayBackMonthDataBean) -> Unit)?) {
        // When the device is offline, OFFLINE is reported and the callback is never called.
        if (!mDeviceBean.isOnlineOrParentOnline) {
            onDevOnlineStateChanged?.invoke(CameraDevOnlineStatus.OFFLINE)
            return
        }
        L.i(TAG, "getPlayBackCalendarDataFromMonth: $curYear $curMonth")
        mPlaybackTimePieceRepos.getPlayBackCalendarDataFromMonth(curYear, curMonth).finish { result ->
            L.i(TAG, "getPlayBackCalendarDataFromMonth: $result")
            callback?.invoke(result)
        }
    }

    fun isRecording(): Boolean {
        return mRecordRepos.isRecording()
    }


    /**
     * 设置当前选中时间
     */
    fun seekPlayVideo(timePieceBean: TimePieceBean) {
        L.i(TAG, "seekPlayVideo: timePieceBean=$timePieceBean isConnect=${mCameraRepos.isConnecting()}")
        // Without a connection only a CONNECTING failure is sent and the seek is dropped, with no
        // attempt to connect.
        if (!mCameraRepos.isConnecting()) {
            onVideoPlayStateChanged?.invoke(
                VideoPlayStatus(
                    false,
                    VideoPlayStatus.PlayStatus.CONNECTING
                )
            )
            return
        }
        // The third argument is true here and false in startPlayBack, so the UI can tell a seek
        // apart from a fresh day load.
        onVideoPlayStateChanged?.invoke(
            VideoPlayStatus(
                true,
                VideoPlayStatus.PlayStatus.LOADING_STREAM,
                true
            )
        )
        startPlayVideo(timePieceBean)
    }


    fun startDownload(
        startTime: Long,
        stopTime: Long,
        callback: ((status: PlayBackDownLoadStatus) -> Unit)?
    ) {
        // The download is given the currently loaded day's pieces together with the requested
        // start and stop times.
        val monthDay = mPlaybackTimePieceRepos.getCurrentPlaybackData()
        mPlaybackDownloadRepos.startPlayBackDownload(startTime, stopTime, monthDay)
            .finish { status ->
                L.i(TAG, "startDownload: $status")
                callback?.invoke(status)
            }
    }

    /**
     * 回放暂停
     */
    fun playBackPauseOrResume(isPause: Boolean) {
        L.i(TAG, "playBackPause: $isPause")
        mPlaybackPlayRepos.playBackPauseOrResume(isPause).finish { status ->
            L.i(TAG, "playBackPause: $status")
            // PAUSE is passed straight to the UI; any other status goes through handlePlay, which
            // only acts on PLAY.
            if (status.status != VideoPlayStatus.PlayStatus.PAUSE) {
                handlePlay(status)
            } else {
                onVideoPlayStateChanged?.invoke(status)
            }
        }
    }

    /**
     * byChoose stops the current stream first and is passed on to the day query; the automatic
     * start from handSdCardState uses false and does not stop anything.
     */
    fun startPlayBack(currentStartPlayDay: String?, byChoose: Boolean) {
        L.i(TAG, "startPlayBack: $currentStartPlayDay byChoose=$byChoose")
        if (byChoose) {
            stopPlayBack()
        }
        onVideoPlayStateChanged?.invoke(
            VideoPlayStatus(
                true,
                VideoPlayStatus.PlayStatus.LOADING_STREAM,
                false
            )
        )
        // Event-based time pieces are requested only when the local storage repository reports
        // support for them.
        mPlaybackTimePieceRepos.getPlaybackDataByDay(currentStartPlayDay, byChoose, mPlaybackConfigRepos.isSupportEventTimePiece(), null)
            .finish(object : Observer<PlayBackDataQueryResult<TimePieceBean>> {
                override fun push(result: PlayBackDataQueryResult<TimePieceBean>) {
                    L.i(TAG, "getPlaybackDataByDay : $result")
                    // Result handling: a failed query sends RECORD_LOADING as a failure, an empty
                    // day sends RECORD_EMPTY, and otherwise PREVIEW_PLAY with the day's data is
                    // sent before the returned piece starts.
                    if (!result.isSuccess()) {
                        onVideoPlayStateChanged?.invoke(
                            VideoPlayStatus(
                                false,
                                VideoPlayStatus.PlayStatus.RECORD_LOADING
                            )
                        )
                    } else {
                        if (result.isEmpty()) {
                            L.e(TAG, "getPlaybackDataByDay: result is empty")
                            onVideoPlayStateChanged?.invoke(
                                VideoPlayStatus(
                                    true,
                                    VideoPlayStatus.PlayStatus.RECORD_EMPTY
                                )
                            )
                        } else {
                            val curTimeBean = result.getData()
                            if (curTimeBean != null) {
                                val monthDay = mPlaybackTimePieceRepos.getCurrentPlaybackData()
                                val resultData = PlayBackBean(monthDay, curTimeBean)
                                onVideoPlayStateChanged?.invoke(
                                    VideoPlayStatus(
                                        true,
                                        VideoPlayStatus.PlayStatus.PREVIEW_PLAY,
                                        resultData
                                    )
                                )
                                startPlayVideo(curTimeBean)
                            } else {
                                L.e(TAG, "startPlayback: not found timePieceBean")
                            }
                        }
                    }
                }
            })
    }


    /**
     * A null piece is ignored. Every status pushed for this stream marks the piece as current
     * before it is handled, so later timestamp checks compare against this piece.
     */
    fun startPlayVideo(timePieceBean: TimePieceBean?) {
        L.i(TAG, "startPlayVideo: timePieceBean=$timePieceBean")
        if (timePieceBean == null) {
            return
        }
        mPlaybackPlayRepos.startPlayback(timePieceBean).finish { videoPlayStatus ->
            mPlaybackTimePieceRepos.currentTimePieceBean = timePieceBean
            when (videoPlayStatus.status) {
                VideoPlayStatus.PlayStatus.PLAY -> {
                    handlePlay(videoPlayStatus)
                }

                VideoPlayStatus.PlayStatus.OVER -> {
                    handlePlayOver(timePieceBean, false)
                }

                // The frame-over payload is an Int end time, and it moves playback on only when it
                // equals the current piece's endTime; with endTime 3600 a payload of 3600 plays
                // the next piece and 1800 does nothing.
                VideoPlayStatus.PlayStatus.FRAME_OVER -> {//正常播放结束，调用下一个
                    if (videoPlayStatus.`object` != null) {
                        val endTime = videoPlayStatus.`object` as Int
                        if (mPlaybackTimePieceRepos.currentTimePieceBean?.endTime?.toInt() == endTime) {
                            playNextPiece()
                        }
                        L.d(TAG, "playNextPiece call when frame over")
                    } else {
                        L.d(TAG, "playNextPiece ignore when frame over")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The last flag is true only when the device's recoding_event_list data point has a non-empty
     * string value.
     */
    fun obtainPlayBackConfig(): PlayBackConfigBean {
        return PlayBackConfigBean(
            mPlaybackConfigRepos.isSupportDownload(),
            mPlaybackConfigRepos.isSupportDeleteByDay(),
            isSupportScaleButton(),
            !TextUtils.isEmpty(mDeviceBean.getDPCurrentValue("recoding_event_list", String::class.java))
        )
    }

    fun stopPlayBack() {
        // 当前已经是停止无需调用Stop
        L.i(TAG, "stopPlayBack " + mPlaybackPlayRepos.getPlayStatus().name)
        // The stop request is sent only when a stream is active; both NONE and OVER mean nothing
        // is playing.
        if (mPlaybackPlayRepos.getPlayStatus() != VideoPlayStatus.PlayStatus.NONE && mPlaybackPlayRepos.getPlayStatus() != VideoPlayStatus.PlayStatus.OVER) {
            mPlaybackPlayRepos.stopPlayback().finish {
                L.i(TAG, "stopPlayBack: finish" + it.success + " " + it.failure)
            }
        }
    }

    fun stopDownLoad() {
        // The stop result is sent through onDownloadStateChanged and not through the callback
        // given to startDownload.
        L.i(TAG, "stopDownLoad isDownloading=" + mPlaybackDownloadRepos.isDownloading())
        if (mPlaybackDownloadRepos.isDownloading()) {
            mPlaybackDownloadRepos.stopPlayBackDownload().finish {
                L.i(TAG, "stopDownLoad: $it")
                onDownloadStateChanged?.invoke(it)
            }
        }
    }

    /**
     * 拍照
     */
    fun snapshot(
        rotateInt: Int,
        callback: ((state: SnapshotState) -> Unit)?
    ) {
        // The repository's success and failure values are wrapped unchanged in SnapshotState.
        mRecordRepos.snapShot(devId, rotateInt).finish { result ->
            if (callback != null) {
                callback(SnapshotState(result.success, result.failure))
            }
        }
    }

    fun startVideoRecord(
        context: Context,
        rotateInt: Int,
        path: String,
        fileName: String,
        callback: ((PlayBackRecordStatus) -> Unit)?
    ) {
        // The file location comes from IPCCameraUtils.recordPath for this device. When the
        // repository returns null, the callback is never called.
        mRecordRepos.startVideoRecord(rotateInt, IPCCameraUtils.recordPath(devId))
            ?.finish { result ->
                callback?.invoke(PlayBackRecordStatus(true, result.success, mPlaybackPlayRepos.getPlayStatus(), result.failure))
            }
    }

    fun stopRecordVideo() {
        if (mRecordRepos.isRecording()) {
            // The result goes to onRecordStateChanged, so the automatic stops from pause, play
            // over, session change and resolution change all reach the UI.
            mRecordRepos.stopVideoRecord()?.finish { result ->
                L.i(TAG, "stopRecordVideo: " + result.success)
                onRecordStateChanged?.invoke(PlayBackRecordStatus(false, result.success, mPlaybackPlayRepos.getPlayStatus(), result.failure))
            }
        }
    }

    fun deleteCurrentDayData(callback: ((success: Boolean) -> Unit)?) {
        // With no current day, nothing is deleted and the callback is never called.
        if (TextUtils.isEmpty(mPlaybackTimePieceRepos.currentPlayDay)) {
            return
        }
        mPlaybackTimePieceRepos.deleteByDay(mPlaybackTimePieceRepos.currentPlayDay)
            .finish {
                // After a successful delete the stream is stopped, because the pieces it was
                // playing are gone.
                if (it) {
                    stopPlayBack()
                }
                callback?.invoke(it)
            }
    }

    /**
     * Maps SD-card state to UI status: 1 and 3 start or connect for playback, 4 sends
     * SDCARD_FORMAT, 5 sends NO_SDCARD, and any other value, null included, sends SDCARD_ERROR.
     */
    fun handSdCardState(sdcardStatus: Int?) {
        when (sdcardStatus) {
            1, 3 -> {
                if (mCameraRepos.isConnecting()) {
                    if (isSupportScaleButton()) {
                        onMaxScaleFactorChanged?.invoke(mDeviceBean.cameraConfigInfo()?.maxScaleFactor?.toFloat() ?: 0f)
                    }
                    onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, VideoPlayStatus.PlayStatus.P2P_CONNECTED))
                    // Playback of the current day starts without stopping anything first, so this
                    // path relies on no stream being active yet.
                    startPlayBack(mPlaybackTimePieceRepos.currentPlayDay, false)
                } else {
                    onVideoPlayStateChanged?.invoke(VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING))
                    // When not connected, connecting leads back here through handleConnect once
                    // the session is up.
                    connectDevice(false)
                }
            }
            4 -> {
                // States 4 and 5 drop the current piece, since the recordings it points to can no
                // longer be played.
                mPlaybackTimePieceRepos.deleteCurrentTimePieceBean()
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_FORMAT))
            }
            5 -> {
                mPlaybackTimePieceRepos.deleteCurrentTimePieceBean()
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, VideoPlayStatus.PlayStatus.NO_SDCARD))
            }
            else -> {
                onVideoPlayStateChanged?.invoke(VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_ERROR))
            }
        }
    }

    fun getQuickPlayConfig(): QuickPlayBackConfigBean {
        // Support needs both the data point and a readable value; an unsupported point or a null
        // value gives (false, 0), and a value of 60 gives (true, 60).
        var isSupport = mDeviceBean.isDPsSupport("recording_length_set")
        var lengthValue: Int? = 0
        if (isSupport) {
            lengthValue = mDeviceBean.getDPCurrentValue("recording_length_set", Int::class.java)
            L.i(TAG,"getQuickPlayConfig value=" + lengthValue)
            if(lengthValue == null){
                isSupport = false
            }
        }
        return QuickPlayBackConfigBean(isSupport,lengthValue ?: 0)
    }

    fun onSDCardStateChanged(state: Int) {
        // Only states 4 and 5 are handled here, so a card becoming usable again does not restart
        // playback through this path.
        if (state == 5 || state == 4) {
            handSdCardState(state)
        }
    }

    /**
     * Every session change drops the cached day data and ends any recording, and only codes -105
     * and -3 also schedule a reconnect.
     */
    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
        L.e(TAG, "onSessionChange: devConnect  isFront =" + isFront())
        mPlaybackTimePieceRepos.clearBackDataDayCache()
        if(mRecordRepos.isRecording()){
            stopRecordVideo()
        }
        if (sessionStatus == -105 || sessionStatus == -3) {
            interceptReConnect()
        }
    }

    /**
     * Waking from sleep connects only when no session is up, using a user-style connect that
     * resets the busy and reconnect flags.
     */
    fun onSleepOpen(isSleepOpen: Boolean) {
        if(isSleepOpen){
            disConnectDevice()
        } else if (!mCameraRepos.isConnecting()) {
            connectDevice(false)
        }
    }

    /**
     * Ignored unless the owner is resumed. Reaching the current piece's endTime moves on to the
     * next piece unless paused or high-speed playback is supported; in that case only FRAME_OVER
     * in startPlayVideo advances. With endTime 1000, a timestamp of 1000 advances and 990 only
     * updates playTime.
     */
    override fun onVideoFrameTimestampChanged(timestamp: Long) {
        if (isFront()) {
            val timePieceBean = mPlaybackTimePieceRepos.currentTimePieceBean
            if (timePieceBean != null && timestamp >= timePieceBean.endTime) {
                if (mPlaybackPlayRepos.getPlayStatus() != VideoPlayStatus.PlayStatus.PAUSE) {
                    if (!mPlaybackConfigRepos.isSupportHighSpeed()) {
                        playNextPiece()
                        L.d(TAG, "playNextPiece call when timestamp changed")
                    }else{
                        L.d(TAG, "playNextPiece ignore when timestamp changed")
                    }
                } else {
                    L.i(TAG, "videoFrameInfo playNextPiece fail ,playback state is pause")
                }
            }else{
                timePieceBean?.playTime = timestamp.toInt()
            }
            // The OSD update is sent for every frame while in front, including the frame that
            // moves on to the next piece.
            onOsdInfoChanged?.invoke(OsdInfo(mDeviceBean.isDPSupport("ipc_float_osd"), timestamp))
        }
    }

    /**
     * The UI is told the recording failed with code -1 before it stops, so a resolution change
     * sends two record status updates.
     */
    override fun onVideoFrameResolutionChanged(newWidth: Int, newHeight: Int) {
        if(mRecordRepos.isRecording()){
            onRecordStateChanged?.invoke(PlayBackRecordStatus(true,false,mPlaybackPlayRepos.getPlayStatus(), -1))
            stopRecordVideo()
        }
    }
}
