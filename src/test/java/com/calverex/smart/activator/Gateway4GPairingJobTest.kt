package com.calverex.smart.activator

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.aldano.AppStart
import com.aldano.R
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.bean.GrideData
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.LocalActivatorCatalog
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

/**
 * 4G gateway: a 4G gateway, picked in the add-device category list, goes through the reset
 * guide to the hotspot page with a pairing token, which first asks for its mobile network (APN);
 * going on from there, the result page gets the APN and activates the gateway over its mobile
 * network into the home.
 */
@RunWith(RobolectricTestRunner::class)
class Gateway4GPairingJobTest {

    private class ListScreen : IDeviceTypeView {
        var names: List<String>? = null
        var grid: List<GrideData>? = null
        var error: String? = null
        override fun getErrMsg(errCode: String?, errMsg: String?) { error = "$errCode $errMsg" }
        override fun showCategoryLevel1(nameList: List<String>?, codeList: List<String>?, typeList: List<Int>?,
                                        isShowBackground: Boolean, isBigCard: Boolean) { names = nameList }
        override fun showCategoryLevel2(gridDataList: List<GrideData>?) { grid = gridDataList }
        override fun showGuideSecond(thingGuideInfoBean: ThingGuideInfoBean?) {}
    }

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

    private fun waitStarted(cls: Class<*>): Intent {
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return nextStarted(cls)
    }

    @Test
    fun theGatewayIsActivatedOverItsMobileNetwork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.NEARBY_WIFI_DEVICES
        )
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        // The phone's Wi-Fi scan has heard no network (the page looks for the device's hotspot).
        val wifi = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE) as android.net.wifi.WifiManager
        shadowOf(wifi).setScanResults(emptyList())
        val main = AppStart.launch("", 5)
        val homeId = SDKOperateManager.getSpaceId()
        // The plug of the data file is already someone's; a 4G gateway (a product that pairs only by
        // its mobile network) waits to be paired.
        LocalCloud.get().bindPairable("vdevplug0002", homeId)
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"gw4g3","uuid":"gw4g-uuid-3","productId":"gw4g0001","category":"wg2","name":"4G gateway"}"""))
        LocalActivatorCatalog.setLinkModes("gw4g0001", intArrayOf(ConfigModeEnum.THING_4G_GW.type))

        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        idle()
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, nextStarted(ActivatorHomeActivity::class.java)).setup().get()
        idle()
        val screen = ListScreen()
        val presenter = DeviceTypePresenter(home, screen)
        presenter.queryDefaultShowData()
        idleUntil { screen.names != null || screen.error != null }
        assertEquals(null, screen.error)
        // The list shows the first category's products; a tap on "wg2" shows its own.
        val wg = screen.names!!.indexOf("wg2")
        if (wg == 0) presenter.queryCategoryLevel2Data(1).also { idleUntil { screen.grid != null } }
        presenter.queryCategoryLevel2Data(wg)
        idleUntil { screen.grid?.any { it.categoryLevelThirdBean?.pid == "gw4g0001" } == true || screen.error != null }
        val gateway = screen.grid!!.first { it.viewType == 1 && it.categoryLevelThirdBean?.pid == "gw4g0001" }.categoryLevelThirdBean!!
        presenter.gotoConfigTipsView(gateway, 1, "gw4g0001")

        // The reset guide: the gateway blinks, go on with a pairing token.
        val page = Robolectric.buildActivity(ActivatorResetActivity::class.java, waitStarted(ActivatorResetActivity::class.java)).setup().get()
        idle()
        page.findViewById<View>(R.id.ll_cb)?.takeIf { it.isShown }?.performClick()
        page.findViewById<View>(R.id.btn_next).performClick()
        val hotspotIntent = waitStarted(HotspotConnectActivity::class.java)
        assertEquals(ConfigModeEnum.THING_4G_GW.type, hotspotIntent.getIntExtra("config_mode", -1))
        val hotspot = Robolectric.buildActivity(HotspotConnectActivity::class.java, hotspotIntent).setup().get()
        idle()
        // The gateway's mobile network first, then the hotspot step.
        hotspot.findViewById<android.widget.EditText>(R.id.et_apnname).setText("internet.example")
        hotspot.findViewById<View>(R.id.btn_next).performClick()
        idle()
        hotspot.findViewById<View>(R.id.tv_ignore).performClick()
        idle()
        val searchIntent = nextStarted(SearchResultActivity::class.java)
        val apn = searchIntent.getSerializableExtra("device_apn_info_config") as ApnInfoActiveBean
        assertEquals("internet.example", apn.apnName)
        Robolectric.buildActivity(SearchResultActivity::class.java, searchIntent).setup()
        idleUntil { ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "gw4g3" } }
        assertTrue(LocalCloud.get().pairableDevices().none { it.devId == "gw4g3" })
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
