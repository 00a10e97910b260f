package com.calverex.smart.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Timer
import java.util.TimerTask

/**
 * A video page of the album: the cover, a play/pause control and the player, which reports its
 * progress to the listener while playing.
 */
class AlbumVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val UPDATE_PERIOD = 1000L / 60
    }

    private val videoView: VideoView
    private val videoCover: SimpleDraweeView
    private val controller: ImageView
    private var mUpdateTimer: Timer? = null
    private var mControllerViewAnimator: ViewPropertyAnimator? = null
    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null
    private var isVideoCoverVisible = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_camera_album_video, this)
        videoView = findViewById(R.id.mg_video_view)
        videoCover = findViewById(R.id.mg_video_cover)
        controller = findViewById(R.id.mg_controller)
        controller.setOnClickListener {
            // A faded control passes the tap on as a click on this view.
            if (controller.alpha == 1F) {
                if (videoView.isPlaying) stopVideo() else startVideo()
                onAlbumVideoViewListener?.onPlayStateChanged(videoView.isPlaying)
            } else {
                performClick()
            }
        }
        videoView.setOnCompletionListener {
            onAlbumVideoViewListener?.onProgressChanged(videoView.duration, videoView.duration)
            resetVideoPlayerStatus()
            setPlayerViewVisibility(true)
        }
        videoView.setOnPreparedListener {
            onAlbumVideoViewListener?.onProgressChanged(0, it.duration)
        }
    }

    val isPlaying: Boolean
        get() = videoView.isPlaying

    fun setData(mediaBean: MediaBean) {
        stopVideo()
        videoCover.setImageURI(mediaBean.mediaUri, null)
        videoView.setVideoURI(mediaBean.mediaUri)
        resetVideoPlayerStatus()
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        onAlbumVideoViewListener = listener
    }

    private fun monitorProgress() {
        mUpdateTimer?.cancel()
        mUpdateTimer = Timer()
        mUpdateTimer?.schedule(object : TimerTask() {
            override fun run() {
                post {
                    if (isPlaying) {
                        onAlbumVideoViewListener?.onProgressChanged(videoView.currentPosition, videoView.duration)
                    } else {
                        mUpdateTimer?.cancel()
                    }
                }
            }
        }, 0, UPDATE_PERIOD)
    }

    private fun resetVideoPlayerStatus() {
        videoCover.alpha = 1F
        isVideoCoverVisible = true
        controller.setImageResource(R.drawable.local_album_stop)
        videoView.seekTo(0)
    }

    private fun setPlayerViewVisibility(isVisible: Boolean) {
        if (isVisible) {
            mControllerViewAnimator?.cancel()
            controller.alpha = 1F
            controller.setImageResource(R.drawable.local_album_stop)
        } else {
            isVideoCoverVisible = false
            videoCover.animate().alpha(0f).setDuration(400).start()
            controller.setImageResource(R.drawable.local_album_start)
            mControllerViewAnimator = controller.animate().alpha(0f).setDuration(400)
            mControllerViewAnimator?.start()
        }
    }

    fun onActivityRestart() {
        stopVideo()
        setPlayerViewVisibility(true)
        resetVideoPlayerStatus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mUpdateTimer?.cancel()
    }

    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        if (isAnimate && isPlaying) {
            mControllerViewAnimator?.cancel()
            mControllerViewAnimator = controller.animate().alpha(if (isImmersed) 0f else 1f).setDuration(300)
            mControllerViewAnimator?.start()
        }
    }

    fun onProgressChanged(value: Int) {
        videoView.seekTo(value)
    }

    fun onStartTrackingTouch() {
        if (isVideoCoverVisible) {
            setPlayerViewVisibility(false)
        }
        videoView.pause()
    }

    fun onStopTrackingTouch() {
        postDelayed({
            startVideo()
            onAlbumVideoViewListener?.onStartVideoWhenStopTrackingTouch()
        }, 100)
    }

    fun startVideo() {
        if (videoView.isPlaying) return
        setPlayerViewVisibility(false)
        videoView.start()
        monitorProgress()
    }

    fun stopVideo() {
        if (!videoView.isPlaying) return
        setPlayerViewVisibility(true)
        videoView.pause()
    }

    interface OnAlbumVideoViewListener {
        fun onStartVideoWhenStopTrackingTouch()
        fun onProgressChanged(progress: Int, max: Int)
        fun onPlayStateChanged(isPlaying: Boolean)
    }
}
