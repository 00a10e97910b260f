package com.calverex.smart.activator

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.bean.GrideData
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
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
 * Camera QR code: a camera product that pairs by QR code, picked in the add-device
 * category list, goes through the reset guide and the Wi-Fi input to the page that shows the
 * camera the QR code; once the camera has read it, the result page pairs the camera into the home.
 */
@RunWith(RobolectricTestRunner::class)
class CameraQrPairingJobTest {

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
    fun theCameraReadsTheQrCodeAndJoinsTheHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.NEARBY_WIFI_DEVICES
        )
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        // The camera product pairs by QR code; the plug of the data file is already someone's and a
        // new camera waits to be paired.
        LocalActivatorCatalog.setLinkModes("ipc0001", intArrayOf(ConfigModeEnum.QC.type))
        val main = AppStart.launch("", 5)
        val homeId = SDKOperateManager.getSpaceId()
        LocalCloud.get().bindPairable("vdevplug0002", homeId)
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"cam3","uuid":"cam-uuid-3","productId":"ipc0001","category":"sp","name":"New camera"}"""))

        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        idle()
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, nextStarted(ActivatorHomeActivity::class.java)).setup().get()
        idle()
        val screen = ListScreen()
        val presenter = DeviceTypePresenter(home, screen)
        presenter.queryDefaultShowData()
        idleUntil { screen.names != null || screen.error != null }
        assertEquals(null, screen.error)
        // The list shows the first category's products; a tap on "sp" shows its own.
        val sp = screen.names!!.indexOf("sp")
        if (sp == 0) presenter.queryCategoryLevel2Data(1).also { idleUntil { screen.grid != null } }
        presenter.queryCategoryLevel2Data(sp)
        idleUntil { screen.grid?.any { it.categoryLevelThirdBean?.pid == "ipc0001" } == true || screen.error != null }
        val camera = screen.grid!!.first { it.viewType == 1 && it.categoryLevelThirdBean?.pid == "ipc0001" }.categoryLevelThirdBean!!
        presenter.gotoConfigTipsView(camera, 1, "ipc0001")

        // The reset guide: the camera blinks, go on to the Wi-Fi input.
        val page = Robolectric.buildActivity(ActivatorResetActivity::class.java, waitStarted(ActivatorResetActivity::class.java)).setup().get()
        idle()
        page.findViewById<View>(R.id.ll_cb)?.takeIf { it.isShown }?.performClick()
        page.findViewById<View>(R.id.btn_next).performClick()
        idleUntil { page.findViewById<View>(R.id.view_wifi_input) != null }
        val input = page.findViewById<WifiChooseAndInputPasswordView>(R.id.view_wifi_input)
        input.ssid = "HomeWifi"
        input.password = "router-pass"
        page.findViewById<View>(R.id.btn_confirm).performClick()

        // The QR code page: the camera has read the code.
        val qr = Robolectric.buildActivity(DeviceCameraConfigActivity::class.java, waitStarted(DeviceCameraConfigActivity::class.java)).setup().get()
        idle()
        qr.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        Robolectric.buildActivity(SearchResultActivity::class.java, nextStarted(SearchResultActivity::class.java)).setup()
        idleUntil { ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "cam3" } }
        assertTrue(LocalCloud.get().pairableDevices().none { it.devId == "cam3" })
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
