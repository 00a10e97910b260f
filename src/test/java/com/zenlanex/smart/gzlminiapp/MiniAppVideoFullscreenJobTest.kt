package com.zenlanex.smart.gzlminiapp

import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.webview.web.GZLVideoPlayActivity
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebChromeClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A mini program page's video in full screen: the page's WebView hands its video view to the
 * chrome client, which opens the player screen; leaving that screen by back tells the WebView the
 * full screen has ended, and the page's next video shows again.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppVideoFullscreenJobTest {

    @Test
    fun backFromThePlayerEndsTheFullScreenAndTheNextVideoShows() {
        val app = RuntimeEnvironment.getApplication()
        val client = GZLWebChromeClient(null)
        var hidden = 0
        client.onShowCustomView(FrameLayout(app), WebChromeClient.CustomViewCallback { hidden++ })
        val player = Robolectric.buildActivity(GZLVideoPlayActivity::class.java).setup()
        player.get().onBackPressedDispatcher.onBackPressed()
        player.pause().stop().destroy()
        assertEquals(1, hidden)

        val next = FrameLayout(app)
        var nextHidden = 0
        client.onShowCustomView(next, WebChromeClient.CustomViewCallback { nextHidden++ })
        assertSame(next, GZLWebChromeClient.videoView)
        assertEquals(0, nextHidden)
        client.onHideCustomView()
        assertEquals(1, nextHidden)
    }
}
