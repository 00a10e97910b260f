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
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.bean.GrideData
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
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
import org.robolectric.shadows.ShadowDialog

/**
 * Gateway sub-devices from the category list: a Zigbee sensor picked in the add-device
 * list asks which gateway of the home to pair through; the chosen gateway goes with the reset
 * guide to the result page, whose scan hears the sensor through that gateway and pairs it.
 */
@RunWith(RobolectricTestRunner::class)
class ZigbeeCategoryPairingJobTest {

    private class ListScreen : IDeviceTypeView {
        override fun getErrMsg(errCode: String?, errMsg: String?) = throw AssertionError("$errCode $errMsg")
        override fun showCategoryLevel1(nameList: List<String>?, codeList: List<String>?, typeList: List<Int>?,
                                        isShowBackground: Boolean, isBigCard: Boolean) {}
        override fun showCategoryLevel2(gridDataList: List<GrideData>?) {}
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

    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun waitStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { app.peekNextStartedActivity() != null }
        val seen = mutableListOf<String>()
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started: $seen")
            seen.add(intent.component?.className ?: intent.toString())
            if (intent.component?.className == cls.name) return intent
        }
    }

    @Test
    fun theSensorPairsThroughTheChosenGateway() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        val homeId = SDKOperateManager.getSpaceId()
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"zgw4","productId":"zgw00001","category":"wg2","name":"Hall gateway","online":true}"""))
        LocalCloud.get().bindPairable("zgw4", homeId)
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"zsub4","productId":"zsub0004","category":"mcs","name":"Door sensor","parentDevId":"zgw4","meshType":"zigbee"}"""))
        LocalActivatorCatalog.setLinkModes("zsub0004", intArrayOf(ConfigModeEnum.ZIGSUB.type))

        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, waitStarted(ActivatorHomeActivity::class.java)).setup().get()
        idle()
        DeviceTypePresenter(home, ListScreen()).gotoConfigTipsView(CategoryLevelThirdBean().apply { pid = "zsub0004" }, 1, "zsub0004")

        // The home's gateways are offered; the online one is chosen.
        idleUntil { ShadowDialog.getLatestDialog() is BottomChooseGatewayDialog }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        val resetIntent = waitStarted(ActivatorResetActivity::class.java)
        assertEquals("zgw4", resetIntent.getStringExtra(ActivatorResetActivity.GWID))
        assertTrue(!dialog.isShowing)

        val reset = Robolectric.buildActivity(ActivatorResetActivity::class.java, resetIntent).setup().get()
        idle()
        reset.findViewById<View>(R.id.ll_cb)?.takeIf { it.isShown }?.performClick()
        reset.findViewById<View>(R.id.btn_next).performClick()
        val result = waitStarted(SearchResultActivity::class.java)
        assertEquals(ConfigModeEnum.ZIGSUB.type, result.getIntExtra("config_mode", -1))
        assertEquals("zgw4", result.getStringExtra("config_gwid"))

        // The result page's scan asks the gateway, which hears the sensor waiting to join it.
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, result).setup().get()
        val scan = ViewModelProvider(page)[SearchActiveViewModel::class.java]
        idleUntil { scan.scanDevice.replayCache.isNotEmpty() }
        assertEquals(listOf("zsub4"), scan.scanDevice.replayCache.map { it.uniqueId })
        assertTrue(scan.scanDevice.replayCache.single().isSupport(ThingDeviceActiveModeEnum.SUB))

        // The found sensor is paired through the gateway: it joins the home and the list shows it added.
        idleUntil { ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "zsub4" } }
        idleUntil { texts(page.window.decorView).contains(page.getString(R.string.thing_activator_pairing_device_added)) }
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
