/*
 * Stands in for the YouTube player library bundled with the chat plugin
 * (io.channel.libs.youtube.player), which no registry serves and which plays through YouTube's web
 * player, out of reach here: the player a YouTubePlayerView hands its listener. A loaded video
 * "plays" with no picture: from its start second on, the listener is told each second that passes.
 */
package io.channel.libs.youtube.player

interface YouTubePlayer {
    fun loadVideo(videoId: String, startSeconds: Float)
}
