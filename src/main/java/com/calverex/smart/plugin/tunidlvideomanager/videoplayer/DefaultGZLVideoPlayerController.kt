package com.calverex.smart.plugin.tunidlvideomanager.videoplayer

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.plugin.tunidlvideomanager.interfaces.OnControlsToggleListener
import com.calverex.smart.plugin.tunidlvideomanager.interfaces.OnVideoProgressListener
import com.calverex.smart.plugin.tunidlvideomanager.interfaces.OnVideoWindowModeChangedListener

/**
 * The video element's own controls: the poster until playing starts, the played and total time,
 * a mute button when asked for. A tap shows or hides them. Vertical swipes are allowed or not per
 * window mode (the flags the page gives).
 */
class DefaultGZLVideoPlayerController(context: Context) : GZLVideoPlayerController(context) {

    private var controlsToggleListener: OnControlsToggleListener? = null
    private var windowModeListener: OnVideoWindowModeChangedListener? = null
    private var progressListener: OnVideoProgressListener? = null

    private val poster = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val time = TextView(context).apply { setTextColor(Color.WHITE) }
    private val mute = TextView(context).apply {
        setTextColor(Color.WHITE)
        text = "Mute"
        visibility = View.GONE
    }
    private var totalDuration = 0
    private var muted = false
    private var controlsShown = true
    var vslideGesture = false
        private set
    var fullScreenVslideGesture = true
        private set

    init {
        addView(poster, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(time, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        addView(mute, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        mute.setOnClickListener {
            muted = !muted
            player?.setMute(muted)
            mute.text = if (muted) "Unmute" else "Mute"
        }
        setOnClickListener {
            controlsShown = !controlsShown
            time.visibility = if (controlsShown) View.VISIBLE else View.GONE
            controlsToggleListener?.onControlsToggle(controlsShown)
        }
    }

    fun setOnControlsToggleListener(listener: OnControlsToggleListener?) {
        controlsToggleListener = listener
    }

    fun setOnVideoWindowModeChangedListener(listener: OnVideoWindowModeChangedListener?) {
        windowModeListener = listener
    }

    fun setOnVideoProgressListener(listener: OnVideoProgressListener?) {
        progressListener = listener
    }

    fun setTotalDuration(seconds: Int) {
        totalDuration = seconds * 1000
        showTime(0, totalDuration)
    }

    fun showMuteIcon(show: Boolean) {
        mute.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun enableVslideGesture(enable: Boolean) {
        vslideGesture = enable
    }

    fun enableFullScreenVslideGesture(enable: Boolean) {
        fullScreenVslideGesture = enable
    }

    fun imageView(): ImageView = poster

    private fun showTime(current: Int, duration: Int) {
        time.text = "${clock(current)} / ${clock(duration)}"
    }

    private fun clock(ms: Int): String = "%d:%02d".format(ms / 60000, ms / 1000 % 60)

    override fun onProgress(currentTime: Int, duration: Int) {
        poster.visibility = View.GONE
        val total = if (duration > 0) duration else totalDuration
        showTime(currentTime, total)
        progressListener?.onVideoProgressChanged(currentTime, total)
    }

    override fun onSeekComplete(position: Int) {
        progressListener?.onSeekComplete(position)
    }

    override fun onWindowModeChanged(mode: Int) {
        windowModeListener?.onVideoWindowModeChange(mode)
    }
}
