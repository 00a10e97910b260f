package com.calverex.smart.plugin.tunidifflayermanager

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.aldano.testing.MediaRequest
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData
import com.calverex.smart.jsbridge.data.WhiteListData
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DFWebViewJsBridge
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerViewLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.webkit.WebView

/**
 * Native views of a mini program page, made from gzl_config.json's types: the web
 * view (type 4) loads its src and a message its page posts reaches the page as the view's event;
 * the camera view (type 3) without the camera permission reports an error event and no view. The
 * web view gives the camera and microphone only to its own local pages and a page on the web
 * container's allowed hosts.
 */
@RunWith(RobolectricTestRunner::class)
class DiffLayerNativeViewsTest {

    @Test
    fun webViewMessageAndCameraWithoutPermission() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb).apply { putExtraBundle(Bundle()) }
        runBlocking { DiffLayerViewLoader.instance.collectFormAssets() }
        val heard = mutableListOf<NativeUploadData>()
        val channel = ThingLiveBus.with(TUNIEventBus.channelName(context), TUNIEvent::class.java)
        val observer = Observer<TUNIEvent<*>> { (it.data as? NativeUploadData)?.let(heard::add) }
        channel.observeForever(observer)
        try {
            val web = DiffLayerViewLoader.instance.generateViewInstance(4, "p1", "w1", context)!!
            val view = web.createView(mapOf("data" to mapOf("src" to "https://example.com/page")), null) as ViewGroup
            val webView = (view.getChildAt(0) as ViewGroup).getChildAt(0) as WebView
            assertEquals("https://example.com/page", shadowOf(webView).lastLoadedUrl)
            (shadowOf(webView).getJavascriptInterface("gzlJSBridge") as DFWebViewJsBridge).postMessage("""{"n":1}""")

            val camera = DiffLayerViewLoader.instance.generateViewInstance(3, "p1", "c1", context)!!
            assertNull(camera.createView(mapOf("data" to emptyMap<String, Any>()), null))
            ShadowLooper.idleMainLooper()
            assertEquals(listOf("w1" to "message", "c1" to "error"), heard.map { it.id to it.eventName })
            assertEquals(mapOf("n" to 1), (heard[0].data["data"] as Map<*, *>).toMap())
        } finally {
            channel.removeObserver(observer)
        }
    }

    @Test
    fun webViewGivesTheCameraOnlyToAPageOnTheAllowedHosts() {
        ThingSdk.init(RuntimeEnvironment.getApplication())
        WhiteListDataManageUtils.updateWhiteListData(WhiteListData().apply { include = listOf("example.com") })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb).apply { putExtraBundle(Bundle()) }
        runBlocking { DiffLayerViewLoader.instance.collectFormAssets() }
        val web = DiffLayerViewLoader.instance.generateViewInstance(4, "p1", "w1", context)!!
        val view = web.createView(mapOf("data" to mapOf("src" to "https://example.com/page")), null) as ViewGroup
        val webView = (view.getChildAt(0) as ViewGroup).getChildAt(0) as WebView

        val page = MediaRequest("https://example.com")
        val local = MediaRequest("https://local.example")
        val other = MediaRequest("https://elsewhere.example.org")
        shadowOf(webView).webChromeClient.onPermissionRequest(page)
        shadowOf(webView).webChromeClient.onPermissionRequest(local)
        shadowOf(webView).webChromeClient.onPermissionRequest(other)
        assertEquals(MediaRequest.media, page.granted)
        assertEquals(MediaRequest.media, local.granted)
        assertEquals(emptyList<String>(), other.granted)
    }
}
