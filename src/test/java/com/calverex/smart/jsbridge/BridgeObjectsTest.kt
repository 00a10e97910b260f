package com.calverex.smart.jsbridge

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldano.AppStart
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.calverex.smart.jsbridge.data.ErrorResponseData
import com.calverex.smart.jsbridge.data.WhiteListData
import com.calverex.smart.jsbridge.dsbridge.DWebView
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/**
 * A page opened by route "thingweb" calls the bridge objects that the other
 * tests leave out (nav, phone, plugin.clipboard, nav, user, net, nativeRequest, ticket, preview)
 * and each answers.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeObjectsTest {

    private lateinit var webView: DWebView

    private fun find(v: View, out: MutableList<View>): MutableList<View> {
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), out)
        return out
    }

    private fun call(method: String, data: Any?, cb: String? = null): JSONObject {
        val args = JSONObject()
        if (data != null) args.put("data", data)
        if (cb != null) args.put("_dscbstub", cb)
        return JSONObject(webView.call(method, args.toString()))
    }

    /** The answer a callback got: the script `cb({...}.data)` evaluated on the page. */
    private fun answer(cb: String): JSONObject {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView).lastEvaluatedJavascript ?: ""
            if (js.startsWith("$cb(")) return JSONObject(js.substring(cb.length + 1, js.indexOf(".data);"))).getJSONObject("data")
            Thread.sleep(100)
        }
        throw AssertionError("no answer to $cb")
    }

    private fun open(): Activity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        WhiteListDataManageUtils.updateWhiteListData(WhiteListData().apply {
            include = listOf("localhost"); bridgeInclude = listOf("localhost")
        })
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(launcher, "thingweb", Bundle().apply { putString("Uri", "https://localhost/h5/index.html") }))
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        webView = find(activity.window.decorView, ArrayList()).filterIsInstance<DWebView>().single()
        webView.webViewClient.onPageStarted(webView, "https://localhost/h5/index.html", null)
        return activity
    }

    private fun texts(a: Activity) = find(a.window.decorView, ArrayList()).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun clipboardWritesAndReadsAndRefusesNothing() {
        open()
        assertTrue(call("plugin.clipboard.write", "A1B2").getJSONObject("data").getBoolean("success"))
        assertEquals("A1B2", call("plugin.clipboard.read", null).getJSONObject("data").getString("data"))
        assertEquals(ErrorResponseData.RESPONSE_ARGS_INVALID,
            call("plugin.clipboard.write", null).getJSONObject("data").getInt("errorCode"))
    }

    @Test
    fun titlesOfPluginNavAndNav() {
        val activity = open()
        call("plugin.nav.setTitle", "Energy")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(activity).toString(), "Energy" in texts(activity))
        call("nav.title", JSONObject().put("title", "Usage"), "cbTitle")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(activity).toString(), "Usage" in texts(activity))
    }

    @Test
    fun userAndNetworkState() {
        open()
        val user = call("plugin.user.getUserInfo", null).getJSONObject("data").getJSONObject("data")
        assertEquals("demo@calverex.local", user.getString("email"))
        assertEquals(false, user.getBoolean("temporaryUser"))
        call("plugin.net.setStateObserver", null, "cbNet")
        shadowOf(Looper.getMainLooper()).idle()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(answer("cbNet").getBoolean("success"))
    }

    @Test
    fun secondNetworkObserverGetsTheUpdates() {
        open()
        call("plugin.net.setStateObserver", null, "cbNet1")
        shadowOf(Looper.getMainLooper()).idle()
        call("plugin.net.setStateObserver", null, "cbNet2")
        shadowOf(Looper.getMainLooper()).idle()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(answer("cbNet2").getBoolean("success"))
    }

    @Test
    fun cloudRequestAndTicket() {
        open()
        call("plugin.nativeRequest.apiRequest", JSONObject().put("a", "thing.m.linkage.fence.query").put("v", "1.0")
            .put("postData", JSONObject()), "cbReq")
        val req = answer("cbReq")
        assertTrue(req.toString(), req.getBoolean("success"))
        assertEquals(0, (req.get("data") as JSONArray).length())
        // The cloud of this machine serves no SSO ticket: the cloud's refusal is answered.
        call("plugin.ticket.getTicket", null, "cbTicket")
        val ticket = answer("cbTicket")
        assertEquals(false, ticket.getBoolean("success"))
        assertTrue(ticket.toString(), ticket.getString("errorMsg").contains("sso.ticket"))
    }

    @Test
    fun previewAndPhoneNumber() {
        val activity = open()
        call("plugin.preview.images", JSONObject().put("images", JSONArray().put("https://localhost/a.png")).put("initialIndex", 0))
        AppStart.run(1)
        assertNotNull(shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        call("phone.handlePhoneNumber", JSONObject().put("phoneNumber", "01012345678"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowDialog.getLatestDialog())
    }
}
