package com.aldano.deeplink

import android.util.Base64
import com.aldano.core.model.deeplink.DeepLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Deep links: the `link` extra a push tap delivers, parsed as MainActivity parses it,
 * names the screen to open; a Tuya link carries it Base64-encoded in `route` or plain in `link`.
 */
@RunWith(RobolectricTestRunner::class)
class PushDeepLinkParserTest {

    private fun parse(link: String?, devIds: String? = null) = PushDeepLinkParser.parseLink(link, devIds, "aldano")

    @Test
    fun linksOpenTheirScreens() {
        val route = Base64.encodeToString("aldano://groupPanel?groupId=7".toByteArray(), Base64.NO_WRAP)
        assertEquals(DeepLink.GroupPanel(7L), parse("tuya://message?route=$route"))
        assertEquals(DeepLink.SceneLog, parse("tuya://message?link=aldano%3A%2F%2FsceneLog"))
        assertEquals(DeepLink.DevicePanel("d1"), parse("aldano://messageCenter?devId=d1"))
        assertEquals(DeepLink.MessageCenter(deviceId = "a,b", messageCategory = "2"), parse("aldano://messageCenter?category=2", "a,b"))
        assertEquals(DeepLink.WebView("https://help.example.com/faq"), parse("aldano://webview?url=https%3A%2F%2Fhelp.example.com%2Ffaq"))
        // No usable link: a single device id still opens its panel.
        assertEquals(DeepLink.DevicePanel("d9"), parse(null, "d9"))
    }
}
