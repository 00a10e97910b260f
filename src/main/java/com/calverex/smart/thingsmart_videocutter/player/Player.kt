package com.calverex.smart.thingsmart_videocutter.player

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

/**
 * Returns a player bound to playerView; the view is made visible here, so callers need not show it
 * first.
 */
fun initPlayer(context: Context, videoUrl: String, playerView: PlayerView, listener: Player.EventListener): SimpleExoPlayer {
    val dataSourceFactory = DefaultDataSourceFactory(context, "demoplayer")
    val player = SimpleExoPlayer.Builder(context).u()
    playerView.visibility = View.VISIBLE
    playerView.player = player
    player.i(listener)
    // REPEAT_MODE_ALL restarts the clip when it ends, so playback loops until the player is
    // released.
    player.repeatMode = Player.REPEAT_MODE_ALL
    val mediaItem = MediaItem.b(Uri.parse(videoUrl))
    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).c(mediaItem)
    player.y0(mediaSource)
    return player
}


/**
 * This variant has no view and sets playWhenReady, so playback starts as soon as the source is
 * ready; the view variant above leaves it unset.
 */
fun initPlayer(context: Context, videoUrl: String, listener: Player.EventListener): SimpleExoPlayer {
    val dataSourceFactory = DefaultDataSourceFactory(context, "demoplayer")
    val player = ExoPlayerFactory.f(context, DefaultTrackSelector())
    player.i(listener)
    player.repeatMode = Player.REPEAT_MODE_ALL
    player.playWhenReady = true
    val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).e(Uri.parse(videoUrl)!!)
    player.s0(mediaSource)
    return player
}
