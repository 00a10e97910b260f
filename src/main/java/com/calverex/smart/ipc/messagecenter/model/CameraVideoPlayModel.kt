/*
 * Drives a cloud video player, held in the inherited cloudVideo field, for a camera message:
 * playback, pause, resume, stop, mute, and downloading or sharing the video file. Each operation
 * is asynchronous. Its callbacks update three private fields (playState, downloading,
 * playVoiceState), which the getters report, and post a coded message to the inherited handler,
 * with second argument 0 on success and 1 on failure, sometimes carrying an error code. onResume
 * registers the frame listener that posts playback progress, and generateMonitor binds a view to
 * the player. Player calls are skipped when cloudVideo is null.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.stencil.utils.MessageUtil
import java.nio.ByteBuffer

class CameraVideoPlayModel(
    ctx: Context,
    deviceId: String,
    handler: SafeHandler
) : BaseMediaPlayerModel(ctx, deviceId, handler),
    ICameraVideoPlayModel {

    /**
     * Last known playback state. It starts as IDLE and changes only inside player callbacks, so it
     * trails each request until the player answers; for example, it stays PLAYING after pauseVideo
     * until the pause succeeds.
     */
    private var playState: CloudPlayState? = CloudPlayState.STATE_IDLE
    /**
     * True from the moment a download or share transfer reports that it started until it finishes,
     * fails or is cancelled. Any cancel result, success or failure, clears it.
     */
    private var downloading = false
    /**
     * True only after an unmute (mute value 0) succeeds and false after a mute (1) succeeds.
     * Failed calls leave it unchanged.
     */
    private var playVoiceState = false
    /**
     * Frame listener registered in onResume. For each YUV frame it first runs the superclass
     * handling, then forwards the player's progress and duration as message 10100.
     */
    private val listener: AbsP2pCameraListener = object : AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            width: Int,
            height: Int,
            nFrameRate: Int,
            nIsKeyFrame: Int,
            timestamp: Long,
            nProgress: Long,
            nDuration: Long,
            camera: Any?
        ) {
            super.onReceiveFrameYUVData(
                sessionId, y, u, v, width, height, nFrameRate, nIsKeyFrame, timestamp, nProgress,
                nDuration, camera
            )
            // Holds exactly two entries, "progress" and "duration", both Long values passed
            // through as received, and is sent as the message object.
            val playProgress: MutableMap<String, Any> = HashMap(2)
            playProgress["progress"] = nProgress
            playProgress["duration"] = nDuration
            mHandler.sendMessage(
                MessageUtil.getMessage(
                    10100, 0, playProgress
                )
            )
        }
    }

    /**
     * Cancels the running cloud data transfer and posts 10109. downloading is cleared whether the
     * cancel succeeds or fails, and a failure also carries the error code.
     */
    override fun cancelDownload() {
        cloudVideo?.let {
            it.cancelCloudDataDownload(object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                    downloading = false
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10109, 0
                        )
                    )
                }

                override fun onFailure(
                    sessionId: Int,
                    requestId: Int,
                    errCode: Int,
                    camera: Any?
                ) {
                    L.d("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                    downloading = false
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10109, 1, errCode
                        )
                    )
                }
            })
        }
    }

    /**
     * Makes the same cancelCloudDataDownload call as cancelDownload and differs only in posting
     * 11011, so a cancelled share and a cancelled download produce different codes.
     */
    override fun cancelShareVideo() {
        cloudVideo?.let {
            it.cancelCloudDataDownload(object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelShareVideo onSuccess")
                    downloading = false
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11011, 0
                        )
                    )
                }

                override fun onFailure(
                    sessionId: Int,
                    requestId: Int,
                    errCode: Int,
                    camera: Any?
                ) {
                    L.d("CameraVideoActivity", "cancelShareVideo onFailure")
                    downloading = false
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11011, 1, errCode
                        )
                    )
                }
            })
        }
    }

    /**
     * Saves the video under the download path. DownloadUtil receives the derived file name and a
     * callback; when it invokes that callback, the player starts the transfer, and a finished
     * transfer calls onSuc to hand control back. Messages 10106, 10107 and 10108 report start,
     * progress and finish.
     */
    override fun downloadVideo(playUrl: String, encryptKey: String?) {
        var url = playUrl
        // Drops everything from the last '?' so that query parameters do not change the file name.
        // For example, "clip/v.mp4?token=a" and "clip/v.mp4?token=b" both become "clip/v.mp4", and
        // "a?b?c" keeps "a?b".
        if (url.contains("?")) {
            url = url.substring(0, playUrl.lastIndexOf('?'))
        }
        // The MD5 of the trimmed URL plus ".mp4" gives the same name every time the same video is
        // requested.
        val fileName = MD5Utils.str2md5(url) + ".mp4"
        DownloadUtil.downloadCameraMedia(mContext, fileName,
            IPCCameraUtils.DOWNLOAD_PATH,
            { cacheCallback ->
                try {
                    // The arguments after the file name are null, a start callback, a progress
                    // lambda and a finish callback. The full playUrl, query included, goes to the
                    // player; only the file name uses the trimmed form.
                    cloudVideo?.let {
                        it.startVideoMessageDownload(
                            playUrl,
                            encryptKey,
                            IPCCameraUtils.DOWNLOAD_PATH,
                            fileName,
                            null,
                            object : OperationCallBack {
                                override fun onSuccess(
                                    sessionId: Int,
                                    requestId: Int,
                                    data: String?,
                                    camera: Any?
                                ) {
                                    L.d("CameraVideoActivity", "startVideoMessageDownload begin")
                                    // Set only once the player confirms that the transfer began,
                                    // not when it is requested.
                                    downloading = true
                                    mHandler.sendMessage(
                                        MessageUtil.getMessage(
                                            10106, 0
                                        )
                                    )
                                }

                                override fun onFailure(
                                    sessionId: Int,
                                    requestId: Int,
                                    errCode: Int,
                                    camera: Any?
                                ) {
                                    L.e(
                                        "CameraVideoActivity",
                                        "startVideoMessageDownload onFailure $errCode"
                                    )
                                    downloading = false
                                    mHandler.sendMessage(
                                        MessageUtil.getMessage(
                                            10106, 1, errCode
                                        )
                                    )
                                }
                            },
                            { _, _, progress, _ ->
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        10107, 0, progress
                                    )
                                )
                            },
                            object : OperationCallBack {
                                override fun onSuccess(
                                    sessionId: Int,
                                    requestId: Int,
                                    data: String?,
                                    camera: Any?
                                ) {
                                    L.d("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                                    downloading = false
                                    mHandler.sendMessage(
                                        MessageUtil.getMessage(
                                            10108, 0
                                        )
                                    )
                                    // Signals DownloadUtil that the file is done. Only the
                                    // successful finish path calls it.
                                    cacheCallback.onSuc()
                                }

                                override fun onFailure(
                                    sessionId: Int,
                                    requestId: Int,
                                    errCode: Int,
                                    camera: Any?
                                ) {
                                    L.e(
                                        "CameraVideoActivity",
                                        "startVideoMessageDownload finish onFailure $errCode"
                                    )
                                    downloading = false
                                    mHandler.sendMessage(
                                        MessageUtil.getMessage(
                                            10108, 1, errCode
                                        )
                                    )
                                }
                            }
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions thrown while starting the transfer are printed here and go no
                    // further, so no failure message is posted for them.
                    e.printStackTrace()
                }
            },
            false, object : DownloadUtil.ShareStatusCallback {
                // DownloadUtil's own start notice posts the same 10106 success code as the
                // player's start callback.
                override fun onStartDownload() {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10106, 0
                        )
                    )
                }
            })
    }

    /**
     * Hands the monitor to the player so that it creates the cloud camera view. Nothing happens
     * when cloudVideo is null.
     */
    override fun generateMonitor(monitor: IRegistorIOTCListener) {
        if (cloudVideo != null) {
            cloudVideo?.run{
                generateCloudCameraView(monitor)
            }
        }
    }

    override fun getPlayState(): CloudPlayState? {
        return playState
    }

    override fun isDownloading(): Boolean {
        return downloading
    }

    /**
     * True only for STATE_PLAYING. Paused, completed, stopped, error and idle all count as not
     * playing.
     */
    override fun isPlaying(): Boolean {
        return playState == CloudPlayState.STATE_PLAYING
    }

    override fun isVoicePlaying(): Boolean {
        return playVoiceState
    }

    /**
     * Registers the frame listener with the player. Without this call, no 10100 progress messages
     * are posted.
     */
    override fun onResume() {
        if (cloudVideo != null) {
            cloudVideo?.run {
                registorOnP2PCameraListener(listener)
            }
        }
    }

    /**
     * Pauses playback. playState becomes PAUSED only on success; a failure posts 10102 with 1 and
     * leaves the state unchanged.
     */
    override fun pauseVideo() {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.run {
            pauseVideo(
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        playState = CloudPlayState.STATE_PAUSED
                        mHandler.sendMessage(MessageUtil.getMessage(10102, 0))
                    }

                    override fun onFailure(
                        sessionId: Int,
                        requestId: Int,
                        errCode: Int,
                        camera: Any
                    ) {
                        mHandler.sendMessage(MessageUtil.getMessage(10102, 1))
                    }
                })
        }
    }

    /**
     * Starts playback at startTime with two callbacks. The first reports whether playback started
     * (10101); the second reports when it ends (10104).
     */
    override fun playVideo(videoUrl: String, startTime: Int, encryptKey: String) {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.run {
            playVideo(
                videoUrl,
                startTime,
                encryptKey,
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        playState = CloudPlayState.STATE_PLAYING
                        mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
                    }

                    override fun onFailure(
                        sessionId: Int,
                        requestId: Int,
                        errCode: Int,
                        camera: Any
                    ) {
                        // A failed start is the only path that sets playState to ERROR.
                        playState = CloudPlayState.STATE_ERROR
                        mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
                    }
                },
                object : OperationCallBack {
                    // Normal end of playback: the state becomes COMPLETED and audio is closed. The
                    // failed-end branch below also closes audio but keeps the previous state.
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        playState = CloudPlayState.STATE_COMPLETED
                        cloudVideo?.audioClose()
                        // 10104 is also the code stopVideo posts, so a completed playback and a
                        // stop post the same code to the handler.
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10104, 0
                            )
                        )
                    }

                    override fun onFailure(
                        sessionId: Int,
                        requestId: Int,
                        errCode: Int,
                        camera: Any
                    ) {
                        cloudVideo?.audioClose()
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10104, 1
                            )
                        )
                    }
                }
            )
        }
    }

    override fun playVideoVoice() {
        // Mute value 0 turns sound on; setCloudVideoMute handles the result.
        setCloudVideoMute(0)
    }

    /**
     * Resumes playback. playState returns to PLAYING only when the player confirms, and 10103 is
     * posted for either outcome.
     */
    override fun resumeVideo() {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.run{
            resumeVideo(
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        playState = CloudPlayState.STATE_PLAYING
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10103, 0
                            )
                        )
                    }

                    override fun onFailure(
                        sessionId: Int,
                        requestId: Int,
                        errCode: Int,
                        camera: Any
                    ) {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10103, 1
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Follows the same flow as downloadVideo but goes through ShareUtil, writes into the cache
     * path and uses codes 11008, 11009 and 11010 for start, progress and finish. The file name is
     * derived the same way, so the shared and downloaded copies of one video get the same name in
     * different directories.
     */
    override fun shareVideo(playUrl: String, encryptKey: String?) {
        val fileName: String
        var url = playUrl
        if (url.contains("?")) {
            url = url.substring(0, playUrl.lastIndexOf('?'))
        }
        fileName = MD5Utils.str2md5(url) + ".mp4"
        ShareUtil
            .shareCameraMedia(mContext, fileName, { cacheCallback ->
                cloudVideo?.run {
                    // Unlike in downloadVideo, this start call has no try/catch, so an exception
                    // from the player reaches whatever invokes this lambda.
                    startVideoMessageDownload(
                        playUrl,
                        encryptKey,
                        IPCCameraUtils.CACHE_PATH,
                        fileName,
                        null,
                        object : OperationCallBack {
                            override fun onSuccess(
                                sessionId: Int,
                                requestId: Int,
                                data: String?,
                                camera: Any?
                            ) {
                                L.d("CameraVideoActivity", "startVideoMessageDownload begin")
                                downloading = true
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        11008, 0
                                    )
                                )
                            }

                            override fun onFailure(
                                sessionId: Int,
                                requestId: Int,
                                errCode: Int,
                                camera: Any?
                            ) {
                                L.e(
                                    "CameraVideoActivity",
                                    "startVideoMessageDownload onFailure $errCode"
                                )
                                downloading = false
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        11008, 1, errCode
                                    )
                                )
                            }

                        },
                        { _, _, progress, _ ->
                            mHandler.sendMessage(
                                MessageUtil.getMessage(
                                    11009, 0, progress
                                )
                            )
                        },
                        object : OperationCallBack {
                            override fun onSuccess(
                                sessionId: Int,
                                requestId: Int,
                                data: String?,
                                camera: Any?
                            ) {
                                L.d("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                                downloading = false
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        11010, 0
                                    )
                                )
                                // Signals ShareUtil that the transfer is done. It is called only
                                // after a successful finish.
                                cacheCallback.onSuc()
                            }

                            override fun onFailure(
                                sessionId: Int,
                                requestId: Int,
                                errCode: Int,
                                camera: Any?
                            ) {
                                L.e(
                                    "CameraVideoActivity",
                                    "startVideoMessageDownload finish onFailure $errCode"
                                )
                                downloading = false
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        11010, 1, errCode
                                    )
                                )
                            }
                        }
                    )
                }
            }, false, object : ShareUtil.ShareStatusCallback {
                // ShareUtil's own start notice posts the same 11008 success code as the player's
                // start callback.
                override fun onStartDownload() {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            11008, 0
                        )
                    )
                }
            })
    }

    /**
     * Stops playback. On success the state becomes STOP and 10104 is posted with 0; a failure
     * posts 10104 with 1 and keeps the state.
     */
    override fun stopVideo() {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.run{
            stopVideo(
                object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        playState = CloudPlayState.STATE_STOP
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10104, 0
                            )
                        )
                    }

                    override fun onFailure(
                        sessionId: Int,
                        requestId: Int,
                        errCode: Int,
                        camera: Any
                    ) {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10104, 1
                            )
                        )
                    }
                }
            )
        }
    }

    override fun stopVideoVoice() {
        setCloudVideoMute(1)
    }

    /**
     * Sends the mute value to the player: 0 unmutes and 1 mutes. Each value has its own message
     * code (10110 and 10105), and playVoiceState changes only on successful calls.
     */
    private fun setCloudVideoMute(mute: Int) {
        if (cloudVideo != null) {
            cloudVideo?.run {
                // Inside run, this call resolves to the player's two-argument setCloudVideoMute,
                // not to this one-argument method, so it does not recurse.
                setCloudVideoMute(mute, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        // A mute value other than 0 or 1 matches no branch. The player is still
                        // called, but neither a state change nor a message follows.
                        when(mute) {
                            0 -> {
                                playVoiceState = true
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        10110, 0, data
                                    )
                                )
                            }
                            1 -> {
                                playVoiceState = false
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        10105, 0, data
                                    )
                                )
                            }
                        }
                    }

                    // Failures post the matching code with 1 and no error code, and playVoiceState
                    // stays as it was.
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        when(mute) {
                            0 -> mHandler.sendMessage(
                                MessageUtil.getMessage(
                                    10110, 1
                                )
                            )
                            1 -> mHandler.sendMessage(
                                MessageUtil.getMessage(
                                    10105, 1
                                )
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * IDLE is only the initial value. PLAYING follows a start or resume, PAUSED a pause, STOP a
     * stop, COMPLETED a normal end, and ERROR a failed start.
     */
    enum class CloudPlayState {
        STATE_PLAYING, STATE_PAUSED, STATE_STOP, STATE_ERROR, STATE_COMPLETED, STATE_IDLE
    }
}
