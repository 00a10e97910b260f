package com.calverex.smart.thingsmart_videocutter.player

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The cutter's preview: an ExoPlayer that loops the chosen video, shown in a PlayerView.
 */
class VideoPlayerOfExoPlayer(private val context: Context) {

    private var player: SimpleExoPlayer? = null

    fun initPlayer() {
        player = SimpleExoPlayer.Builder(context).build()
    }

    fun setupPlayer() {
        player?.repeatMode = Player.REPEAT_MODE_ALL
    }

    fun setPlayerView(playerView: PlayerView) {
        playerView.player = player
    }

    fun setMediaSource(path: String) {
        player?.setMediaItem(MediaItem.fromUri(path))
        player?.prepare()
    }

    fun startPlayer() {
        player?.playWhenReady = true
    }

    fun pausePlayer() {
        player?.playWhenReady = false
    }

    fun seekToPosition(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    fun getPlayerCurrentPosition(): Long = player?.currentPosition ?: 0L

    fun releasePlayer() {
        player?.release()
        player = null
    }
}
