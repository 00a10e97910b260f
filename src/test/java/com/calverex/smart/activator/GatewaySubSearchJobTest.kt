package com.calverex.smart.activator

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The gateway panel's sub-device search: the panel's route opens the search for its
 * gateway; the Zigbee sensor waiting to join shows on the page, and Complete opens the result page
 * with the sensor, which is in the gateway's home. An offline gateway shows its failure instead.
 */
@RunWith(RobolectricTestRunner::class)
class GatewaySubSearchJobTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(50)
        }
    }

    private fun nextStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { app.peekNextStartedActivity() != null }
        val seen = mutableListOf<String>()
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started: $seen")
            seen.add(intent.component?.className ?: intent.toString())
            if (intent.component?.className == cls.name) return intent
        }
    }

    /** Logged in, a Zigbee gateway in the home ([online] or not) with a sensor waiting; the panel opens its search. */
    private fun openSearch(online: Boolean): SubDeviceConfigSearchActivity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"zgw5","productId":"zgw00001","category":"wg2","name":"Hall gateway","online":$online}"""))
        LocalCloud.get().bindPairable("zgw5", SDKOperateManager.getSpaceId())
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"zsub5","productId":"zsub0005","category":"mcs","name":"Window sensor","parentDevId":"zgw5","meshType":"zigbee"}"""))

        UrlRouter.execute(UrlRouter.makeBuilder(main, "device_only_search_config_gw_sub", Bundle().apply { putString("gwId", "zgw5") }))
        return Robolectric.buildActivity(SubDeviceConfigSearchActivity::class.java, nextStarted(SubDeviceConfigSearchActivity::class.java)).setup().get()
    }

    @Test
    fun theSensorShowsAndGoesToTheResultPage() {
        val page = openSearch(online = true)
        val found = page.findViewById<ViewGroup>(R.id.rlRectContainer)
        idleUntil { found.childCount > 0 }
        assertEquals("Window sensor", found.getChildAt(0).findViewById<TextView>(R.id.tv_config_scan_name).text.toString())
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(SDKOperateManager.getSpaceId()).any { it.devId == "zsub5" })

        page.findViewById<View>(R.id.btnComplete).performClick()
        val result = nextStarted(SearchResultActivity::class.java)
        assertEquals(arrayListOf("zsub5"), result.getStringArrayListExtra("device_id_list"))
    }

    @Test
    fun anOfflineGatewayShowsTheFailure() {
        val page = openSearch(online = false)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(0, page.findViewById<ViewGroup>(R.id.rlRectContainer).childCount)
        assertTrue(LocalCloud.get().pairableDevices().any { it.devId == "zsub5" })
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
