package com.dordavel.channel.plugin.android.activity.video

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.manager.ChatVideoManager
import io.channel.libs.youtube.player.views.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The support chat's fullscreen YouTube page, started by its intent: the video resumes where its
 * player last was and, when the page stops, the second it reached is kept for the next time.
 */
@RunWith(RobolectricTestRunner::class)
class YouTubeFullscreenJobTest {
    @Test
    fun videoResumesFromItsSavedSecondAndKeepsWhereItStopped() {
        val app = RuntimeEnvironment.getApplication()
        ChatVideoManager.get().onVideoProgressChanged("message-7-video", 42)
        @Suppress("UNCHECKED_CAST")
        val page = Class.forName("com.dordavel.channel.plugin.android.activity.video.YouTubeFullscreenActivity")
            as Class<Activity>
        val intent = Intent(app, page)
            .putExtra("EXTRA_YOUTUBE_VIDEO_ID", "yt-video-1")
            .putExtra("EXTRA_VIDEO_PLAYER_ID", "message-7-video")
        val controller = Robolectric.buildActivity(page, intent).setup()
        val player = controller.get().findViewById<YouTubePlayerView>(R.id.ch_playerYouTube)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("yt-video-1", player.videoId)
        assertEquals("message-7-video", ChatVideoManager.get().playingVideoId)
        assertEquals(42L, ChatVideoManager.get().getVideoPosition("message-7-video"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        controller.pause().stop().destroy()
        assertEquals(45L, ChatVideoManager.get().getVideoPosition("message-7-video"))

        // Without a video the page closes at once.
        val empty = Robolectric.buildActivity(page, Intent(app, page)).setup().get()
        assertTrue(empty.isFinishing)
    }
}
