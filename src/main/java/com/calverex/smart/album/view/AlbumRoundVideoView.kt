/*
 * Plays one album video inside a rounded layout, drawing decoded YUV frames into a texture view
 * and driving a play/pause controller image. A player is created each time the view is attached
 * and destroyed when it is detached. Its running-info callbacks are the only place isPlaying
 * changes, and its frame callbacks rotate and reveal the video surface and report progress. The
 * host supplies a MediaBean through setData before attachment, forwards seek-bar drags through the
 * tracking methods, and receives progress, clicks and play-state changes through
 * OnAlbumVideoViewListener, with player-driven UI updates posted to the UI thread.
 */
package com.calverex.smart.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView
import com.calverex.smart.mediaplayer.ThingMediaPlayer
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener
import java.nio.ByteBuffer

class AlbumRoundVideoView : ConstraintLayout {
    /**
     * Implemented by the host to follow playback; every call is made through a nullable field, so
     * nothing is sent before setOnAlbumVideoViewListener.
     */
    interface OnAlbumVideoViewListener {
        /**
         * progress is the latest frame timestamp and max is the duration stored by setData; a 0 of
         * duration report is also sent once the player is prepared.
         */
        fun onProgressChanged(progress: Int, max: Int)
        /**
         * Sent from onStopTrackingTouch only when the drag had paused playback and playback is
         * being resumed.
         */
        fun onStartVideoWhenStopTrackingTouch()
        /**
         * Sent when either the circle background or the video surface is tapped.
         */
        fun onClickVideoView()
        /**
         * Sent after each controller tap, with isPlaying as last reported by the player callbacks.
         */
        fun onPlayStateChanged(isPlaying: Boolean)
    }

    /**
     * Assigned in every constructor, registered with each new player in initMediaPlayer and
     * unregistered in destroyMediaPlayer.
     */
    private val mediaPlayerListener: MediaPlayerListener
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow; seek, pause and start
     * calls outside that span do nothing.
     */
    private var mediaPlayer: ThingMediaPlayer? = null
    /**
     * Its mediaUri path becomes the data source only when the player is created on attach.
     */
    private var mediaBean: MediaBean? = null
    /**
     * Set true only on MEDIA_STATE_RUNNING and false on PAUSED or COMPLETE; startVideo and
     * stopVideo read it but never write it.
     */
    var isPlaying: Boolean = false
        private set
    /**
     * Copied from MediaBean.duration in setData and sent as max with every progress report; stays
     * 0 until a non-null bean arrives.
     */
    private var duration = 0
    /**
     * Timestamp of the last frame that produced a progress report, used to skip repeated
     * timestamps.
     */
    private var currentPosition: Long = 0


    /**
     * inflate adds the layout under this view so initVideoPlayer can find its children; the
     * listener built afterwards is only used once a player exists.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_camera_album_round_video, this)
        initVideoPlayer()

        // Running-info codes drive isPlaying and the controller; frames drive the texture view and
        // the progress reports.
        mediaPlayerListener = object : MediaPlayerListener {
            override fun onReceiveRunningInfo(info: ThingRunningInfo?) {
                L.i(TAG, "onReceiveRunningInfo=======:${info}")
                info?.let {
                    // ulError carries one of the MEDIA_STATE_* codes; any other value is ignored.
                    when (info.ulError) {
                        MEDIA_STATE_RUNNING -> {
                            isPlaying = true
                            L.i(TAG, "=========Running=========")
                        }

                        MEDIA_STATE_PAUSED -> {
                            isPlaying = false
                            L.i(TAG, "=========Paused=========")
                        }

                        // At the end of the video the controller returns to its opaque paused
                        // look, posted so the view change happens on the UI thread.
                        MEDIA_STATE_COMPLETE -> {
                            isPlaying = false
                            L.i(TAG, "=========Complete=========")
                            post {
                                setPlayerControllerState(true)
                            }
                        }

                        MEDIA_STATE_PREPARING -> L.i(TAG, "=========Preparing=========")

                        // Resets the host's progress to 0 of duration, using whatever duration
                        // setData stored.
                        MEDIA_STATE_PREPARED -> {
                            L.i(TAG, "=========Prepared=========")
                            post {
                                onAlbumVideoViewListener?.onProgressChanged(0, duration)
                            }
                        }

                        MEDIA_STATE_INITIALIZED -> L.i(TAG, "=========Init=========")

                        MEDIA_STATE_IDLE -> L.i(TAG, "=======IDLE=======")

                        else -> {}
                    }
                }

            }

            override fun onReceiveVideoFrame(
                y: ByteBuffer?,
                u: ByteBuffer?,
                v: ByteBuffer?,
                info: ThingVideoFrameInfo?
            ) {
                // Frames that arrive without info are dropped, pixel data included.
                info?.let { videoFrameInfo ->
                    val angle = videoFrameInfo.angle_.toFloat()
                    //比较角度是否相同，如果相同不需要重新设置
                    if (mgVideoView?.rotation != angle) {
                        L.i(
                            TAG,
                            "isMirror:${videoFrameInfo.mirror},current angle:${angle}"
                        )
                        // Rotation is applied on the UI thread; mirror is only logged, never
                        // applied.
                        mgVideoView?.post {
                            mgVideoView?.rotation = angle
                        }
                    }
                    // initMediaPlayer hides the surface, so the first frame after each attach
                    // reveals it.
                    if (mgVideoView?.visibility == View.GONE) {
                        mgVideoView?.post {
                            mgVideoView?.visibility = View.VISIBLE
                        }
                    }
                    // Pixel data is handed over before the timestamp check, so every frame is
                    // drawn even when it does not move the progress.
                    mgVideoView?.updateFrameYUVData(
                        y, u, v,
                        videoFrameInfo.nWidth, videoFrameInfo.nHeight
                    )
                    // Example: timestamps 1000, 1000, 1040 give progress reports for 1000 and 1040
                    // only.
                    if (videoFrameInfo.timeStamp == currentPosition) {
                        return
                    }
                    currentPosition = videoFrameInfo.timeStamp
                    L.i(
                        TAG,
                        "currentPosition:${currentPosition}, max:${duration}"
                    )
                    // isPlaying is checked again on the UI thread, so no progress is sent once a
                    // pause or completion has been reported; the Long timestamp is narrowed to Int
                    // for the listener.
                    post {
                        if (isPlaying) {
                            onAlbumVideoViewListener?.onProgressChanged(
                                currentPosition.toInt(),
                                duration
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Same setup as the one-argument constructor, with layout attributes passed on to
     * ConstraintLayout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_camera_album_round_video, this)
        initVideoPlayer()

        // Same callback behaviour as the first constructor's listener; a change here has to be
        // made in all three constructors to keep them consistent.
        mediaPlayerListener = object : MediaPlayerListener {
            override fun onReceiveRunningInfo(info: ThingRunningInfo?) {
                L.i(TAG, "onReceiveRunningInfo=======:${info}")
                info?.let {
                    when (info.ulError) {
                        MEDIA_STATE_RUNNING -> {
                            isPlaying = true
                            L.i(TAG, "=========Running=========")
                        }

                        MEDIA_STATE_PAUSED -> {
                            isPlaying = false
                            L.i(TAG, "=========Paused=========")
                        }

                        MEDIA_STATE_COMPLETE -> {
                            isPlaying = false
                            L.i(TAG, "=========Complete=========")
                            post {
                                setPlayerControllerState(true)
                            }
                        }

                        MEDIA_STATE_PREPARING -> L.i(TAG, "=========Preparing=========")

                        MEDIA_STATE_PREPARED -> {
                            L.i(TAG, "=========Prepared=========")
                            post {
                                onAlbumVideoViewListener?.onProgressChanged(0, duration)
                            }
                        }

                        MEDIA_STATE_INITIALIZED -> L.i(TAG, "=========Init=========")

                        MEDIA_STATE_IDLE -> L.i(TAG, "=======IDLE=======")

                        else -> {}
                    }
                }

            }

            override fun onReceiveVideoFrame(
                y: ByteBuffer?,
                u: ByteBuffer?,
                v: ByteBuffer?,
                info: ThingVideoFrameInfo?
            ) {
                info?.let { videoFrameInfo ->
                    val angle = videoFrameInfo.angle_.toFloat()
                    //比较角度是否相同，如果相同不需要重新设置
                    if (mgVideoView?.rotation != angle) {
                        L.i(
                            TAG,
                            "isMirror:${videoFrameInfo.mirror},current angle:${angle}"
                        )
                        mgVideoView?.post {
                            mgVideoView?.rotation = angle
                        }
                    }
                    if (mgVideoView?.visibility == View.GONE) {
                        mgVideoView?.post {
                            mgVideoView?.visibility = View.VISIBLE
                        }
                    }
                    mgVideoView?.updateFrameYUVData(
                        y, u, v,
                        videoFrameInfo.nWidth, videoFrameInfo.nHeight
                    )
                    if (videoFrameInfo.timeStamp == currentPosition) {
                        return
                    }
                    currentPosition = videoFrameInfo.timeStamp
                    L.i(
                        TAG,
                        "currentPosition:${currentPosition}, max:${duration}"
                    )
                    post {
                        if (isPlaying) {
                            onAlbumVideoViewListener?.onProgressChanged(
                                currentPosition.toInt(),
                                duration
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Same setup again, with a default style attribute also passed on.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_camera_album_round_video, this)
        initVideoPlayer()

        // Same callback behaviour as the other two constructors' listeners.
        mediaPlayerListener = object : MediaPlayerListener {
            override fun onReceiveRunningInfo(info: ThingRunningInfo?) {
                L.i(TAG, "onReceiveRunningInfo=======:${info}")
                info?.let {
                    when (info.ulError) {
                        MEDIA_STATE_RUNNING -> {
                            isPlaying = true
                            L.i(TAG, "=========Running=========")
                        }

                        MEDIA_STATE_PAUSED -> {
                            isPlaying = false
                            L.i(TAG, "=========Paused=========")
                        }

                        MEDIA_STATE_COMPLETE -> {
                            isPlaying = false
                            L.i(TAG, "=========Complete=========")
                            post {
                                setPlayerControllerState(true)
                            }
                        }

                        MEDIA_STATE_PREPARING -> L.i(TAG, "=========Preparing=========")

                        MEDIA_STATE_PREPARED -> {
                            L.i(TAG, "=========Prepared=========")
                            post {
                                onAlbumVideoViewListener?.onProgressChanged(0, duration)
                            }
                        }

                        MEDIA_STATE_INITIALIZED -> L.i(TAG, "=========Init=========")

                        MEDIA_STATE_IDLE -> L.i(TAG, "=======IDLE=======")

                        else -> {}
                    }
                }

            }

            override fun onReceiveVideoFrame(
                y: ByteBuffer?,
                u: ByteBuffer?,
                v: ByteBuffer?,
                info: ThingVideoFrameInfo?
            ) {
                info?.let { videoFrameInfo ->
                    val angle = videoFrameInfo.angle_.toFloat()
                    //比较角度是否相同，如果相同不需要重新设置
                    if (mgVideoView?.rotation != angle) {
                        L.i(
                            TAG,
                            "isMirror:${videoFrameInfo.mirror},current angle:${angle}"
                        )
                        mgVideoView?.post {
                            mgVideoView?.rotation = angle
                        }
                    }
                    if (mgVideoView?.visibility == View.GONE) {
                        mgVideoView?.post {
                            mgVideoView?.visibility = View.VISIBLE
                        }
                    }
                    mgVideoView?.updateFrameYUVData(
                        y, u, v,
                        videoFrameInfo.nWidth, videoFrameInfo.nHeight
                    )
                    if (videoFrameInfo.timeStamp == currentPosition) {
                        return
                    }
                    currentPosition = videoFrameInfo.timeStamp
                    L.i(
                        TAG,
                        "currentPosition:${currentPosition}, max:${duration}"
                    )
                    post {
                        if (isPlaying) {
                            onAlbumVideoViewListener?.onProgressChanged(
                                currentPosition.toInt(),
                                duration
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Unregisters before destroying, then clears the field so later seek, pause and start calls do
     * nothing.
     */
    private fun destroyMediaPlayer() {
        mediaPlayer?.unRegesiterMediaPlayerListener(mediaPlayerListener)
        mediaPlayer?.destroyMediaPlayer()
        mediaPlayer = null
    }

    /**
     * Runs on every attach, so a re-attached view gets a fresh player. The order is create,
     * register the listener, set the path, then prepare asynchronously; PREPARED arrives later
     * through the listener. With no bean the path passed is null.
     */
    private fun initMediaPlayer() {
        L.i(TAG, "initMediaPlayer")
        // Kept hidden until the first decoded frame arrives.
        mgVideoView?.visibility = View.GONE
        mediaPlayer = ThingMediaPlayer()
        mediaPlayer?.createMediaPlayer()
        mediaPlayer?.regesiterMediaPlayerListener(mediaPlayerListener)
        mediaPlayer?.setDataSource(mediaBean?.mediaUri?.path)
        mediaPlayer?.asyncPrepare()
    }

    /**
     * Finds the three children inflated from the layout and wires their clicks; it runs before
     * mediaPlayerListener is assigned, which none of these handlers touch.
     */
    private fun initVideoPlayer() {
        mCircleBg = this.findViewById(R.id.video_circle_bg)
        mCircleBg?.setOnClickListener {
            onAlbumVideoViewListener?.onClickVideoView()
        }
        mgController = this.findViewById(R.id.mg_controller)
        mgController?.setOnClickListener {
            // While the controller is faded below full opacity, a tap is passed to this view's own
            // click handling instead of toggling playback.
            if (mgController?.alpha != 1f) {
                performClick()
                return@setOnClickListener
            }
            // isPlaying only changes through the player callbacks, so the value sent below is the
            // last state they reported, not necessarily the one just requested.
            if (isPlaying) {
                stopVideo()
            } else {
                startVideo()
            }
            onAlbumVideoViewListener?.onPlayStateChanged(isPlaying)
        }

        mgVideoView = this.findViewById(R.id.mg_video_view)
        mgVideoView?.setOnClickListener {
            onAlbumVideoViewListener?.onClickVideoView()
        }
    }

    /**
     * Rewinds to the start; before attach there is no player and this does nothing.
     */
    private fun resetVideoPlayerStatus() {
        L.i(TAG, "resetVideoPlayerStatus")
        seekTo(0)
    }

    /**
     * msec comes either from resetVideoPlayerStatus (0) or straight from the host in
     * onProgressChanged.
     */
    private fun seekTo(msec: Int) {
        L.i(TAG, "seekTo: $msec")
        mediaPlayer?.seekTo(msec)
    }

    /**
     * @param isPause true:暂停  false:播放
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        // Paused look cancels any running fade and shows the controller fully opaque. Playing look
        // swaps the image and fades it to transparent over 400 ms, keeping the animator so a later
        // pause or immersion change can cancel it.
        L.i(TAG, "setPlayerControllerState isPause:$isPause")
        if (isPause) {
            mControllerViewAnimator?.cancel()
            mgController?.alpha = 1f
            mgController?.setBackgroundResource(R.drawable.local_album_stop)
        } else {
            mgController?.setBackgroundResource(R.drawable.local_album_start)
            mControllerViewAnimator = mgController?.animate()?.alpha(0f)?.setDuration(400)
            mControllerViewAnimator?.start()
        }
    }

    /**
     * Only asks the player to start; isPlaying turns true later when RUNNING is reported, and
     * calls while it is already true are ignored.
     */
    private fun startVideo() {
        if (!isPlaying) {
            L.i(TAG, "startVideo")
            setPlayerControllerState(false)
            mediaPlayer?.startPlay()
        }
    }

    /**
     * Only logs the current bean's name; playback is not touched.
     */
    fun onActivityRestart() {
        L.i(TAG, "onActivityRestart: ${mediaBean?.name}")
    }

    /**
     * Each attach creates and prepares a new player for the current bean.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.i(TAG, "onAttachedToWindow: ${mediaBean?.name}")
        initMediaPlayer()
    }

    /**
     * Each detach releases the player, so playback does not survive leaving the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.i(TAG, "onDetachedFromWindow: ${mediaBean?.name}")
        destroyMediaPlayer()
    }

    /**
     * Fades the controller to 0 when immersed and back to 1 otherwise over 300 ms, but only when
     * animation is requested and the video is playing; in every other case the controller is left
     * unchanged.
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        L.i(
            TAG,
            "onImmersionModeChanged isImmersed:$isImmersed, isAnimate:$isAnimate"
        )
        val alpha: Float = if (isImmersed) {
            0f
        } else {
            1f
        }

        if (isAnimate && isPlaying) {
            mControllerViewAnimator?.cancel()
            mControllerViewAnimator = mgController?.animate()?.alpha(alpha)?.setDuration(300)
            mControllerViewAnimator?.start()
        }
    }

    /**
     * Host seek-bar value is passed straight to the player as milliseconds.
     */
    fun onProgressChanged(value: Int) {
        L.i(TAG, "onProgressChanged:$value")
        seekTo(value)
    }

    /**
     * Shows the paused controller at once; if playback was running, remembers that in
     * shouldRestorePlaying and pauses.
     */
    fun onStartTrackingTouch() {
        L.i(TAG, "onStartTrackingTouch")
        setPlayerControllerState(true)
        if (isPlaying) {
            shouldRestorePlaying = true
            mediaPlayer?.pause()
        }
    }

    /**
     * Resumes only if the drag paused playback. startVideo runs 100 ms later through postDelayed
     * and does nothing if RUNNING has been reported by then; the host is notified right away,
     * before that start.
     */
    fun onStopTrackingTouch() {
        L.i(TAG, "onStopTrackingTouch")
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            postDelayed({
                startVideo()
            }, 100)
            onAlbumVideoViewListener?.onStartVideoWhenStopTrackingTouch()
        }
    }

    /**
     * Stores the bean and its duration (a null bean keeps the previous duration), pauses if
     * playing and rewinds to 0. The data source is read only in initMediaPlayer, so a bean set
     * after attach is not loaded into the existing player.
     */
    fun setData(mediaBean: MediaBean?) {
        // The whole bean is serialized to JSON for the log.
        L.i(
            TAG,
            "setData:${JSON.toJSONString(mediaBean)}"
        )
        this.mediaBean = mediaBean
        if (mediaBean != null) {
            this.duration = mediaBean.duration.toInt()
        }
        stopVideo()
        resetVideoPlayerStatus()
    }

    /**
     * Found in initVideoPlayer; these initializers run before any constructor body, so the lookups
     * there are not overwritten.
     */
    private var mCircleBg: ImageView? = null
    private var mgController: ImageView? = null
    private var mgVideoView: YUVMonitorTextureView? = null
    /**
     * Last fade started on mgController, kept so it can be cancelled before a new one starts.
     */
    private var mControllerViewAnimator: ViewPropertyAnimator? = null

    /**
     * Null until setOnAlbumVideoViewListener is called; every call through it is skipped while
     * null.
     */
    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
        L.i(TAG, "setOnAlbumVideoViewListener:${listener.hashCode()}")
    }

    /**
     * Public pause that acts only when the player has reported playing: shows the paused
     * controller and pauses, while isPlaying stays true until PAUSED arrives.
     */
    fun stopVideo() {
        if (isPlaying) {
            L.i(TAG, "stopVideo")
            setPlayerControllerState(true)
            mediaPlayer?.pause()
        }
    }

    /**
     * Set by onStartTrackingTouch when a drag interrupts playback and cleared by
     * onStopTrackingTouch when it resumes.
     */
    private var shouldRestorePlaying = false

    companion object {
        const val TAG = "AlbumRoundVideoView_TAG"

        /**
         * Codes compared with ThingRunningInfo.ulError in the player listener.
         */
        private const val MEDIA_STATE_IDLE = 0
        private const val MEDIA_STATE_INITIALIZED = 1
        private const val MEDIA_STATE_PREPARING = 2
        private const val MEDIA_STATE_PREPARED = 3
        private const val MEDIA_STATE_RUNNING = 4
        private const val MEDIA_STATE_COMPLETE = 5
        private const val MEDIA_STATE_PAUSED = 6
    }


}
