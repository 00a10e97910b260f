package com.calverex.smart.plugin.tunidlvideomanager.videoplayer

import android.content.Context
import android.widget.FrameLayout

/**
 * The controls laid over a GZLVideoPlayer; the player tells them of its progress, its seeks and its
 * window mode (10 in its page, 11 full screen).
 */
abstract class GZLVideoPlayerController(context: Context) : FrameLayout(context) {

    var player: GZLVideoPlayer? = null

    abstract fun onProgress(currentTime: Int, duration: Int)

    abstract fun onSeekComplete(position: Int)

    abstract fun onWindowModeChanged(mode: Int)
}
