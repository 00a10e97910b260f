package com.aldano.deeplink

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.aldano.stubserver.LocalAppServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Deep links: an `aldano://` link, in the `link` extra of the intent that opens
 * the app, opens its screen once the app has started; a web link whose host is off the whitelist
 * goes to the browser.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkDispatcherTest {

    private fun open(link: String) =
        AppStart.launch(Intent().putExtra("link", link).toUri(Intent.URI_INTENT_SCHEME), seconds = 6)

    @Test
    fun devicePanelLinkOpensThePanel() {
        EntryJobs.logInWithHome()
        open("aldano://devicePanel?devId=vdevplug0001")

        val panel = EntryJobs.startedActivities()
            .first { it.component?.className == "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity" }
        assertTrue(panel.extras.toString(), "vdevplug0001" in panel.extras.toString())
    }

    @Test
    fun webLinkOffTheWhitelistOpensTheBrowser() {
        EntryJobs.logInWithHome()
        open("aldano://webview?url=https%3A%2F%2Felsewhere.example.org%2Fpage")

        val browser = EntryJobs.startedActivities().single { it.action == Intent.ACTION_VIEW }
        assertEquals(Uri.parse("https://elsewhere.example.org/page"), browser.data)
    }

    @Test
    fun intentLinkOffTheWhitelistOpensAsABrowsableIntent() {
        EntryJobs.logInWithHome()
        open("aldano://webview?url=" + Uri.encode("intent://elsewhere.example.org/page#Intent;scheme=https;end"))

        val browser = EntryJobs.startedActivities().single { it.data == Uri.parse("https://elsewhere.example.org/page") }
        assertTrue(browser.toString(), browser.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun webLinkOnTheWhitelistOpensInTheAppsWebView() {
        EntryJobs.logInWithHome()
        val activity = open("aldano://webview?url=https%3A%2F%2Fwww.vendor.example%2Fpage")

        val loaded = webViews(activity.window.decorView).map { shadowOf(it).lastLoadedUrl }
        assertTrue(loaded.toString(), "https://www.vendor.example/page" in loaded)
    }

    companion object {
        private lateinit var server: LocalAppServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            server = LocalAppServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServers() = server.stop()
    }
}
