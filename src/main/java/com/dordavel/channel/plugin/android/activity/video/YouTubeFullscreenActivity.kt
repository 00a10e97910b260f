/*
 * Shows one YouTube video full-screen with the system bars hidden, and keeps ChatVideoManager's
 * saved playback position for a player ID in step with what is watched. onActivityCreate reads the
 * two intent extras, reports the start, then initializes the player view. The listener's onReady
 * loads the video from the saved position, and each onCurrentSecond tick reports progress. onStop
 * reports the last known second, and onDestroy releases the player. videoPlayerId and
 * currentSecond are shared by these callbacks and lifecycle methods.
 */
package com.dordavel.channel.plugin.android.activity.video

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChPluginActivityYoutubeFullscreenBinding
import com.dordavel.channel.plugin.android.manager.ChatVideoManager
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.libs.youtube.player.YouTubePlayer
import io.channel.libs.youtube.player.listeners.AbstractYouTubePlayerListener
import io.channel.libs.youtube.player.options.IFramePlayerOptions
import io.channel.plugin.android.base.view.BaseActivity

internal class YouTubeFullscreenActivity : BaseActivity<ChPluginActivityYoutubeFullscreenBinding>() {

    private var videoPlayerId: String? = null
    /**
     * Latest second reported by the player. onStop reads it, so the last position is saved even
     * when no further tick arrives.
     */
    private var currentSecond = 0f

    private fun hideSystemUI() {
        val controller: WindowInsetsControllerCompat = WindowCompat.getInsetsController(
            window,
            window.decorView
        )
        // Bars hidden below come back briefly after a swipe, then hide again.
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    override fun onActivityCreate(savedInstanceState: Bundle?): Boolean {
        // The status bar and the navigation bar both use the dark style with the same black themed
        // color.
        enableEdgeToEdge(
            SystemBarStyle.dark(ResUtils.getThemedColor(this.context, R.color.ch_bgtxt_absolute_black_dark)),
            SystemBarStyle.dark(ResUtils.getThemedColor(this.context, R.color.ch_bgtxt_absolute_black_dark))
        )
        hideSystemUI()

        videoPlayerId = intent.getStringExtra(EXTRA_VIDEO_PLAYER_ID)
        // The manager is told of the start before the video ID check, so this call happens even if
        // the method then returns false.
        videoPlayerId?.let {
            ChatVideoManager.get().onVideoStarted(this, it)
        }
        // Without a video ID extra, the player is never initialized and false is returned.
        val videoId = intent.getStringExtra(EXTRA_YOUTUBE_VIDEO_ID) ?: return false
        binding.chPlayerYouTube.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(player: YouTubePlayer) {
                // Resume from the position saved for this player, if any
                player.loadVideo(
                    videoId = videoId,
                    startSeconds = videoPlayerId?.let(ChatVideoManager.get()::getVideoPosition)?.toFloat() ?: 0f,
                )
            }

            // The progress value drops the fraction, so 12.9 seconds is reported as 12.
            override fun onCurrentSecond(player: YouTubePlayer, second: Float) {
                currentSecond = second
                videoPlayerId?.let { videoId ->
                    ChatVideoManager.get().onVideoProgressChanged(
                        videoId = videoId,
                        progress = second.toLong(),
                    )
                }
            }

        }, IFramePlayerOptions.Builder(this)
            .controls(1)
            .fullscreen(0)
            .build())


        return true
    }

    override fun onDestroy() {
        // The player is released before the base class is destroyed.
        binding.chPlayerYouTube.release()
        super.onDestroy()
    }

    override fun onStop() {
        // If the player has reported no second yet, this sends 0.
        videoPlayerId?.let { videoId ->
            ChatVideoManager.get().onVideoProgressChanged(
                videoId = videoId,
                progress = currentSecond.toLong(),
            )
        }
        super.onStop()
    }

    private companion object {
        const val EXTRA_YOUTUBE_VIDEO_ID: String = "EXTRA_YOUTUBE_VIDEO_ID"
        const val EXTRA_VIDEO_PLAYER_ID: String = "EXTRA_VIDEO_PLAYER_ID"
    }
}
