package com.calverex.smart.activator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity
import com.calverex.smart.activator.panel.search.lightning.activity.LightningDeviceBindActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Lightning bind, from the app's start: with a gateway in the home and a light waiting to
 * join it, the lightning search through the gateway finds the light; its complete button opens
 * the bind page (request 2050), which binds the light through the gateway; the bind page's result
 * takes the search page on to the result page of the light.
 */
@RunWith(RobolectricTestRunner::class)
class LightningBindJobTest {

    private fun until(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theSearchOpensTheBindPageWhichBindsTheLight() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"lgw1","productId":"lgw00001","category":"wg2","name":"Hall gateway","online":true}"""))
        LocalCloud.get().bindPairable("lgw1", SDKOperateManager.getSpaceId())
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"llight1","productId":"llt00001","category":"dj","name":"Ceiling light","parentDevId":"lgw1"}"""))

        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_lightning_search_config", Bundle().apply { putString("gwId", "lgw1") }))
        until { shadowOf(main).peekNextStartedActivity() != null }
        val search = Robolectric.buildActivity(DeviceLightningConfigActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val found = search.findViewById<ViewGroup>(R.id.rlRectContainer)
        until { found.childCount > 0 }
        assertEquals("Ceiling light", found.getChildAt(0).findViewById<TextView>(R.id.tv_config_scan_name).text.toString())

        search.findViewById<View>(R.id.btnComplete).performClick()
        val bindRequest = shadowOf(search).nextStartedActivityForResult
        assertEquals(LightningDeviceBindActivity::class.java.name, bindRequest.intent.component?.className)
        assertEquals(2050, bindRequest.requestCode)
        val bind = Robolectric.buildActivity(LightningDeviceBindActivity::class.java, bindRequest.intent).setup().get()
        until { ThingHomeSdk.getDataInstance().getHomeDeviceList(SDKOperateManager.getSpaceId()).any { it.devId == "llight1" } }

        bind.findViewById<View>(R.id.btn_complete).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        val result: Intent = shadowOf(bind).resultIntent
        assertEquals(arrayListOf("llight1"), result.getStringArrayListExtra("scan_device_list"))
        shadowOf(search).receiveResult(bindRequest.intent, Activity.RESULT_OK, result)
        val next = shadowOf(search).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, next.component?.className)
        assertTrue(next.getStringArrayListExtra("device_id_list")!!.contains("llight1"))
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
