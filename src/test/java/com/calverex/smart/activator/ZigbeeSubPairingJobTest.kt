package com.calverex.smart.activator

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.device.guide.ui.activity.ZigbeeInstallCodeGuideActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.mlkit.qrcode.activity.CaptureActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Zigbee sub-devices through a gateway: the scanner opened for a gateway of the home reads
 * a Zigbee sub-device's install-code label; the gateway lets the sensor join and the result page
 * opens with it in the home. Without an online gateway the install-code page shows the failure.
 */
@RunWith(RobolectricTestRunner::class)
class ZigbeeSubPairingJobTest {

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
        val seen = mutableListOf<String>()
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started: $seen")
            seen.add(intent.component?.className ?: intent.toString())
            if (intent.component?.className == cls.name) return intent
        }
    }

    /** Logged in, a Zigbee gateway in the home ([online] or not) and a sensor waiting to join it. */
    private fun scanInstallCode(
        online: Boolean,
        label: String = "Z:00124B0012345678\$I:83FED3407A939723A5C639B26916D505C3B5%P:zsub0001"
    ): ZigbeeInstallCodeGuideActivity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        val homeId = SDKOperateManager.getSpaceId()
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"zgw3","productId":"zgw00001","category":"wg2","name":"Zigbee gateway","online":$online}"""))
        LocalCloud.get().bindPairable("zgw3", homeId)
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"zsub3","uuid":"00124b0012345678","productId":"zsub0001","category":"mcs","name":"Door sensor","parentDevId":"zgw3","meshType":"zigbee"}"""))

        // The gateway's scanner, with the gateway it pairs through.
        UrlRouter.execute(UrlRouter.makeBuilder(main, "scan", Bundle().apply { putString("gwId", "zgw3") }))
        idle()
        val scanner = Robolectric.buildActivity(CaptureActivity::class.java, nextStarted(CaptureActivity::class.java)).setup().get()
        idle()
        scanner.dealDecodeMsg(label)
        idle()
        val page = Robolectric.buildActivity(ZigbeeInstallCodeGuideActivity::class.java, nextStarted(ZigbeeInstallCodeGuideActivity::class.java)).setup().get()
        idle()
        return page
    }

    @Test
    fun theSensorJoinsTheHomeThroughTheGateway() {
        scanInstallCode(online = true)
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val result = nextStarted(SearchResultActivity::class.java)
        val extras = result.extras!!.also { it.keySet() }
        assertTrue(extras.toString(), extras.toString().contains("zsub3"))
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(SDKOperateManager.getSpaceId()).any { it.devId == "zsub3" })
    }

    @Test
    fun aLabelWhoseCrcStartsWithAZeroIsAccepted() {
        // The install code's CRC is 0x0228, printed with its leading zero.
        scanInstallCode(online = true, label = "Z:00124B0012345678\$I:83FED3407A939723A5C639B26916D50C0228%P:zsub0001")
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        nextStarted(SearchResultActivity::class.java)
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(SDKOperateManager.getSpaceId()).any { it.devId == "zsub3" })
    }

    @Test
    fun anOfflineGatewayShowsTheFailure() {
        val page = scanInstallCode(online = false)
        idleUntil { page.findViewById<android.view.View>(com.aldano.R.id.iv_failure).visibility == android.view.View.VISIBLE }
        assertTrue(LocalCloud.get().pairableDevices().any { it.devId == "zsub3" })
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
