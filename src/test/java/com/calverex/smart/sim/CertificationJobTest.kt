package com.calverex.smart.sim

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.aldano.AppStart
import com.aldano.testing.MediaRequest
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.jsbridge.data.WhiteListData
import com.calverex.smart.jsbridge.dsbridge.DWebView
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sim.event.IQueryCertificationResultEvent
import com.calverex.smart.sim.event.QueryCertificationEventModel
import com.calverex.smart.sim.ui.CertificationWebViewActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * The IoT card's real-name certification from the app's start: its route opens the certification
 * page on the card's address; the page asks for a photo, which the phone's camera takes and the page
 * gets; leaving the page asks the card page to query the certification again. Only a page on the
 * allowed hosts gets the camera and microphone it asks for.
 */
@RunWith(RobolectricTestRunner::class)
class CertificationJobTest {

    private fun findWebView(v: View): DWebView? {
        if (v is DWebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findWebView(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Opens the certification page on the card's address through its route. */
    private fun openPage(): Pair<CertificationWebViewActivity, DWebView> {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        WhiteListDataManageUtils.updateWhiteListData(WhiteListData().apply { include = listOf("localhost") })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = AppStart.launch("", seconds = 5)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "real_name_certification",
            Bundle().apply { putString("Uri", "https://localhost/iotcard/auth.html") }))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CertificationWebViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(CertificationWebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = findWebView(page.window.decorView)!!
        assertEquals("https://localhost/iotcard/auth.html", shadowOf(webView).lastLoadedUrl)
        return page to webView
    }

    @Test
    fun theRouteOpensThePageWhichTakesAPhotoWithTheCamera() {
        val (page, webView) = openPage()

        var chosen: Array<Uri>? = null
        webView.webChromeClient!!.onShowFileChooser(webView, ValueCallback { chosen = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = true
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent = Intent()
        })
        val camera = shadowOf(page).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = Uri.parse("content://camera/photo1")
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(photo, chosen!!.single())

        var queried = false
        val listener = object : IQueryCertificationResultEvent {
            override fun onEvent(queryCertificationEventModel: QueryCertificationEventModel) { queried = true }
        }
        ThingSdk.getEventBus().register(listener)
        try {
            page.finish()
            assertTrue(queried)
        } finally {
            ThingSdk.getEventBus().unregister(listener)
        }
    }

    @Test
    fun onlyAPageOnTheAllowedHostsGetsTheCameraAndMicrophone() {
        val (_, webView) = openPage()
        val card = MediaRequest("https://localhost")
        val other = MediaRequest("https://elsewhere.example.org")
        webView.webChromeClient!!.onPermissionRequest(card)
        webView.webChromeClient!!.onPermissionRequest(other)
        assertEquals(MediaRequest.media, card.granted)
        assertEquals(emptyList<String>(), other.granted)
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
