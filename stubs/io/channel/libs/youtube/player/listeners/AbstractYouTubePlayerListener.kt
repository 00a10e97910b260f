/*
 * Stands in for the bundled YouTube player library (see io.channel.libs.youtube.player.YouTubePlayer):
 * the player's events that the chat's fullscreen page listens to.
 */
package io.channel.libs.youtube.player.listeners

import io.channel.libs.youtube.player.YouTubePlayer

abstract class AbstractYouTubePlayerListener {
    open fun onReady(player: YouTubePlayer) {}

    open fun onCurrentSecond(player: YouTubePlayer, second: Float) {}
}
