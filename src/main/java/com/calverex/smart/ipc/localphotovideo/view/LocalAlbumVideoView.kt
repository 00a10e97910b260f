/*
 * Shows a local video with a cover image and a single play/pause controller, and reports playback
 * progress and play-state changes to an OnAlbumVideoViewListener. setVideoURI sets hasUri, which
 * decides whether the controller is shown, whether a reset rewinds, and whether visibility changes
 * apply at all. startVideo fades out the cover and controller, sets mPlayRequested and starts a
 * timer that posts progress to the UI thread. stopVideo and completion bring the controller back.
 * Seek-bar callbacks pause playback when a touch starts and resume it 100 ms after the touch ends.
 */
package com.calverex.smart.ipc.localphotovideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.LocalViewCameraAlbumVideoBinding
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import java.util.Timer
import java.util.TimerTask

/**
 * 视频
 */
class LocalAlbumVideoView : ConstraintLayout {
    companion object {
        private const val TAG = "AlbumVideoView"
        /**
         * Long integer division: 1000 / 60 = 16 ms, so about 62 progress ticks per second.
         */
        private const val UPDATE_PERIOD = 1000L / 60
    }


    /**
     * Created by monitorProgress and replaced on each start; its own task cancels it once playback
     * is neither running nor requested.
     */
    private var mUpdateTimer: Timer? = null
    /**
     * True from startVideo until stopVideo or a reset; it keeps the timer alive while isPlaying
     * still reads false, so an early tick does not cancel it.
     */
    private var mPlayRequested: Boolean = false

    private var mMediaBean: MediaContentBean? = null
    private val binding: LocalViewCameraAlbumVideoBinding

    /**
     * Set only by setVideoURI; while false the controller stays hidden, resets skip seeking, and
     * setPlayerViewVisibility does nothing.
     */
    private var hasUri: Boolean = false
    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null

    constructor(context: Context) : super(context) {
        binding = LocalViewCameraAlbumVideoBinding.inflate(
            LayoutInflater.from(context),
            this

        )
        // initVideoPlayer reads binding, so it must run after the inflate that assigns it; the
        // same holds in every constructor.
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LocalViewCameraAlbumVideoBinding.inflate(
            LayoutInflater.from(context),
            this

        )
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = LocalViewCameraAlbumVideoBinding.inflate(
            LayoutInflater.from(context),
            this

        )
        initVideoPlayer()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        // No URI is set yet at this point, so this reset hides the controller.
        resetVideoPlayerStatus()
        binding.mgController.setOnClickListener {
            // Acts as play/pause only when the controller is fully opaque; while it is faded, a
            // tap goes to this layout's own click handling instead.
            if (binding.mgController.alpha == 1F) {
                if (binding.mgVideoView.isPlaying()) {
                    stopVideo()
                } else {
                    startVideo()
                }
                // Reports the state read after the toggle.
                onAlbumVideoViewListener?.onPlayStateChanged(isPlaying = binding.mgVideoView.isPlaying())
            } else {
                performClick()
            }
        }
        //播放完成后的处理：1、进度回调到结尾并重置播放器；2、显示还原被隐藏的组件
        binding.mgVideoView.setOnCompletionListener {
            // Reports duration/duration so the listener shows the end before the reset seeks back
            // to 0.
            onAlbumVideoViewListener?.onProgressChanged(
                binding.mgVideoView.duration,
                binding.mgVideoView.duration
            )
            resetVideoPlayerStatus()
            setPlayerViewVisibility(true)
        }
        // 视频准备回调
        binding.mgVideoView.setOnPreparedListener {
            // First report uses the prepared duration, for example (0, 12000) for a 12-second
            // clip.
            onAlbumVideoViewListener?.onProgressChanged(0, it.duration)
        }
    }


    private fun monitorProgress() {
        // Cancelling first means repeated starts never leave two timers reporting.
        mUpdateTimer?.cancel()
        mUpdateTimer = Timer()
        mUpdateTimer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread; post moves the view and listener calls
                // onto the UI thread.
                post {
                    if (isPlaying) {
                        onAlbumVideoViewListener?.onProgressChanged(
                            binding.mgVideoView.currentPosition,
                            binding.mgVideoView.duration
                        )
                    } else if (!mPlayRequested) {
                        // The timer stops itself on the first tick after playback is no longer
                        // requested, so progress reports end with playback.
                        mUpdateTimer?.cancel()
                    }
                }
            }

        }, 0, UPDATE_PERIOD)
    }

    /**
     * Restores the idle look: opaque cover, stop drawable, playback request cleared. With a URI it
     * rewinds to 0; without one it hides the controller. The controller's alpha is not touched
     * here.
     */
    private fun resetVideoPlayerStatus() {
        mPlayRequested = false
        binding.mgVideoCover.alpha = 1F
        binding.mgController.setBackgroundResource(R.drawable.local_album_stop)
        if (hasUri) {
            binding.mgVideoView.seekTo(0)
        } else {
            binding.mgController.visibility = GONE
        }
    }


    // 播放时对控制组件可见性的更改
    private var isVideoCoverVisible: Boolean = true
    /**
     * true cancels any controller fade and makes it opaque; false fades cover and controller to 0
     * over 400 ms and sets the start drawable.
     */
    private fun setPlayerViewVisibility(isVisible: Boolean) {
        if (!hasUri) {
            return
        }

        if (isVisible) {
            if (mControllerViewAnimator != null) {
                // Without this cancel, a fade still running would keep lowering alpha after it is
                // set to 1.
                mControllerViewAnimator!!.cancel()
            }
            binding.mgController.alpha = 1F
            binding.mgController.setBackgroundResource(R.drawable.local_album_stop)
        } else {
            isVideoCoverVisible = false
            binding.mgVideoCover.animate().alpha(0f).setDuration(400).start()
            binding.mgController.setBackgroundResource(R.drawable.local_album_start)
            mControllerViewAnimator = binding.mgController.animate().alpha(0f).setDuration(400)
            mControllerViewAnimator?.start()
        }
    }

    val isPlaying: Boolean
        get() = binding.mgVideoView.isPlaying

    /**
     * Pauses first, then shows the controller, then resets to the first frame with the cover.
     */
    fun onActivityRestart() {
        stopVideo()
        setPlayerViewVisibility(true)
        resetVideoPlayerStatus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetVideoPlayerStatus()
    }

    private var mControllerViewAnimator: ViewPropertyAnimator? = null

    /**
     * Only applies when animated and playing: the controller fades to 0 when immersed and to 1
     * otherwise, over 300 ms.
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {

        val alpha = if (isImmersed) 0f else 1f
        if (isAnimate && isPlaying) {
            if (mControllerViewAnimator != null) {
                mControllerViewAnimator!!.cancel()
            }

            mControllerViewAnimator = binding.mgController.animate()
                .alpha(alpha).setDuration(300)
            mControllerViewAnimator?.start()
        }
    }

    /**
     * value is passed straight to the video view's seekTo as a position in milliseconds.
     */
    fun onProgressChanged(value: Int) {
        binding.mgVideoView.seekTo(value)
    }

    /**
     * Pauses without clearing mPlayRequested, so the progress timer survives the drag but reports
     * nothing meanwhile.
     */
    fun onStartTrackingTouch() {
        if (isVideoCoverVisible) {
            setPlayerViewVisibility(false)
        }
        binding.mgVideoView.pause()
    }

    /**
     * Resumes through startVideo 100 ms after release, even if playback was paused before the
     * drag.
     */
    fun onStopTrackingTouch() {
        // 延迟100ms后恢复播放
        postDelayed({ startVideo() }, 100)
    }

    interface ShowVideoCoverListener {
        fun onShowCover(
            ig: DraweeView<GenericDraweeHierarchy>,
            mediaBean: MediaContentBean?,
            videoViewLocal: LocalAlbumVideoView
        )
    }

    /**
     * Stops and resets before calling the listener, so the new cover appears over a rewound,
     * paused player; the URI itself comes from setVideoURI.
     */
    fun setData(mediaBean: MediaContentBean?, showVideoCoverListener: ShowVideoCoverListener?) {
        mMediaBean = mediaBean
        stopVideo()
        resetVideoPlayerStatus()
        showVideoCoverListener?.onShowCover(binding.mgVideoCover, mediaBean, this)
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
    }

    fun setVideoErrorListener(listener: MediaPlayer.OnErrorListener?) {
        binding.mgVideoView.setOnErrorListener(listener)
    }


    fun setVideoURI(uri: Uri?) {
        this.hasUri = uri != null
        binding.mgVideoView.setVideoURI(uri)
        if (uri != null) {
            binding.mgController.visibility = VISIBLE
        } else {
            binding.mgController.visibility = GONE
        }
    }

    /**
     * Does nothing if already playing, so a second call never restarts the timer.
     */
    fun startVideo() {
        if (binding.mgVideoView.isPlaying) {
            return
        }
        L.d(TAG, "startVideo")
        setPlayerViewVisibility(false)
        mPlayRequested = true
        binding.mgVideoView.start()
        monitorProgress()
    }

    /**
     * Pauses without rewinding; does nothing if not playing.
     */
    fun stopVideo() {
        if (!binding.mgVideoView.isPlaying) {
            return
        }
        L.d(TAG, "stopVideo")
        mPlayRequested = false
        setPlayerViewVisibility(true)
        binding.mgVideoView.pause()
    }


    interface OnAlbumVideoViewListener {
        /**
         * @param progress 进度
         * @param max      最大长度
         */
        fun onProgressChanged(progress: Int, max: Int)
        fun onPlayStateChanged(isPlaying: Boolean)
    }

}
