/*
 * Stands in for the bundled YouTube player library (see io.channel.libs.youtube.player.YouTubePlayer):
 * the player's view. Once initialized the player is ready; a loaded video counts its seconds on the
 * main thread from its start second until the view is released. It shows no picture.
 */
package io.channel.libs.youtube.player.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import io.channel.libs.youtube.player.YouTubePlayer
import io.channel.libs.youtube.player.listeners.AbstractYouTubePlayerListener
import io.channel.libs.youtube.player.options.IFramePlayerOptions

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: AbstractYouTubePlayerListener? = null
    var options: IFramePlayerOptions? = null
        private set
    var videoId: String? = null
        private set
    private var second = 0f

    private val player: YouTubePlayer = object : YouTubePlayer {
        override fun loadVideo(videoId: String, startSeconds: Float) {
            this@YouTubePlayerView.videoId = videoId
            second = startSeconds
            handler.removeCallbacks(tick)
            handler.post(tick)
        }
    }

    private val tick: Runnable = object : Runnable {
        override fun run() {
            listener?.onCurrentSecond(player, second)
            second += 1f
            handler.postDelayed(this, 1000L)
        }
    }

    fun initialize(listener: AbstractYouTubePlayerListener, options: IFramePlayerOptions) {
        this.listener = listener
        this.options = options
        handler.post { this.listener?.onReady(player) }
    }

    fun release() {
        listener = null
        handler.removeCallbacksAndMessages(null)
    }
}
