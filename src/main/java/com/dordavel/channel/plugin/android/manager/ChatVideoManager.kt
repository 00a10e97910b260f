package com.dordavel.channel.plugin.android.manager

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat's video playback: the position (in seconds) where each video player, by its id, last
 * was, so that a video opened again resumes there, and the player that plays now.
 */
class ChatVideoManager private constructor() {
    private val positions = ConcurrentHashMap<String, Long>()

    var playingVideoId: String? = null
        private set

    @Suppress("UNUSED_PARAMETER")
    fun onVideoStarted(context: Context, videoPlayerId: String) {
        playingVideoId = videoPlayerId
    }

    fun getVideoPosition(videoPlayerId: String): Long? = positions[videoPlayerId]

    fun onVideoProgressChanged(videoId: String, progress: Long) {
        positions[videoId] = progress
    }

    companion object {
        private val instance = ChatVideoManager()

        @JvmStatic
        fun get(): ChatVideoManager = instance
    }
}
