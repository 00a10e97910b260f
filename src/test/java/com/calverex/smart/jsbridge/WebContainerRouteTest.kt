package com.calverex.smart.jsbridge

import android.os.Looper
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.calverex.smart.jsbridge.R
import com.calverex.smart.jsbridge.base.webview.WebInterceptActivity
import com.calverex.smart.jsbridge.data.WhiteListData
import com.calverex.smart.jsbridge.dsbridge.DWebView
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowToast
import android.content.pm.PackageInfo
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.content.Intent

/**
 * Route "thingweb" opens the web container on a page URL; the page is loaded
 * and its bridge calls reach the JS components; an external link asks first.
 */
@RunWith(RobolectricTestRunner::class)
class WebContainerRouteTest {

    private fun findWebView(v: View): DWebView? {
        if (v is DWebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findWebView(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun thingwebRouteOpensPageAndBridgeAnswers() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        // The system web engine of this machine.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        val whiteList = WhiteListData()
        whiteList.include = listOf("localhost")
        whiteList.bridgeInclude = listOf("localhost")
        WhiteListDataManageUtils.updateWhiteListData(whiteList)

        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bundle = Bundle()
        bundle.putString("Uri", "https://localhost/h5/index.html")
        UrlRouter.execute(UrlRouter.makeBuilder(launcher, "thingweb", bundle))
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = findWebView(activity.window.decorView)!!
        assertEquals("https://localhost/h5/index.html", shadowOf(webView).lastLoadedUrl)

        webView.webViewClient.onPageStarted(webView, "https://localhost/h5/index.html", null)
        val answer = JSONObject(webView.call("plugin.page.openExternalLink", JSONObject().put("data", "https://example.org/x").toString()))
        assertEquals(true, answer.getJSONObject("data").getBoolean("success"))

        // The page prepares a popup page, shows it over itself and closes it; a toast is shown.
        val created = JSONObject(webView.call("plugin.popup.create", JSONObject().put("data", JSONObject().put("url", "https://localhost/h5/pop.html")).toString()))
        val popupId = created.getJSONObject("data").getJSONObject("data").getString("popupId")
        webView.call("plugin.popup.show", JSONObject().put("data", JSONObject().put("popupId", popupId).put("height", 0.5)).put("_dscbstub", "cb1").toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.fragmentManager.findFragmentByTag(popupId))
        webView.call("plugin.popup.close", JSONObject().put("data", JSONObject().put("popupId", popupId)).toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.fragmentManager.findFragmentByTag(popupId))
        webView.call("plugin.ui.toast", JSONObject().put("data", "Saved").toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebInterceptActivity::class.java.name, next.component!!.className)
        assertNotNull(next.getStringExtra(WebInterceptActivity.INTERCEPT_URL))

        // The intercept page asks first; going on hands the whole address to the phone's browser.
        val intercept = Robolectric.buildActivity(WebInterceptActivity::class.java, next).setup().get()
        intercept.findViewById<View>(R.id.thing_web_url_intercept_confirm).performClick()
        val view = shadowOf(intercept).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/x", view.dataString)
    }

    @Test
    fun recreatedPageKeepsOneWebFragment() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bundle = Bundle()
        bundle.putString("Uri", "https://localhost/h5/index.html")
        UrlRouter.execute(UrlRouter.makeBuilder(launcher, "thingweb", bundle))
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // A configuration change such as rotation recreates the page from its saved state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = controller.get().supportFragmentManager.fragments
            .filterIsInstance<com.calverex.smart.jsbridge.base.webview.WebViewFragment>()
        assertEquals(1, fragments.size)
        assertEquals(fragments[0], controller.get().webViewFragment)
    }
}
