/*
 * Two helpers that build an ExoPlayer for a single progressive media URL, loop it forever and
 * prepare it before returning it. One attaches the player to a PlayerView and leaves playback
 * start to the caller. The other has no view, builds with a DefaultTrackSelector and sets
 * playWhenReady so playback starts once preparation finishes.
 */
package com.calverex.smart.thingsmart_videocutter.player

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

/**
 * Shows the given view and binds the player to it, but never sets playWhenReady, so the caller
 * must start playback.
 */
fun initPlayer(context: Context, videoUrl: String, playerView: PlayerView, listener: Player.Listener): SimpleExoPlayer {
    val dataSourceFactory = DefaultDataSourceFactory(context, "demoplayer")
    val player = SimpleExoPlayer.Builder(context).build()
    playerView.visibility = View.VISIBLE
    playerView.player = player
    player.addListener(listener)
    // REPEAT_MODE_ALL restarts the only item when it ends, so the listener never sees playback
    // end.
    player.repeatMode = Player.REPEAT_MODE_ALL
    val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
    player.setMediaSource(mediaSource)
    player.prepare()
    return player
}


/**
 * Works without a view, so output goes wherever the caller attaches the player. playWhenReady is
 * set before prepare so playback starts as soon as the media is buffered.
 */
fun initPlayer(context: Context, videoUrl: String, listener: Player.Listener): SimpleExoPlayer {
    val dataSourceFactory = DefaultDataSourceFactory(context, "demoplayer")
    val player = SimpleExoPlayer.Builder(context).setTrackSelector(DefaultTrackSelector(context)).build()
    player.addListener(listener)
    player.repeatMode = Player.REPEAT_MODE_ALL
    player.playWhenReady = true
    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)!!))
    player.setMediaSource(mediaSource)
    player.prepare()
    return player
}
