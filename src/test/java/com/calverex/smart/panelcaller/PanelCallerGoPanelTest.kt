package com.calverex.smart.panelcaller

import android.app.Activity
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.check.BaseClickDeal
import com.calverex.smart.sdk.bean.UiInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment
import org.junit.Assert.assertTrue

/**
 * The panel caller service found through the service table, called as the home list calls
 * it, runs the device's check chain (environment, panel info, device type, gateway, scene,
 * mini-app, RN download, intent data): the loading screen opens, then the React Native panel
 * activity with the device's extras, which hosts the panel container for the device; an offline
 * BLE device shows the offline tip on its way.
 */
@RunWith(RobolectricTestRunner::class)
class PanelCallerGoPanelTest {
    private var homeId = 0L

    @Before
    fun signInWithDevices() {
        val app = RuntimeEnvironment.getApplication()
        LauncherApplicationAgent.getInstance().onCreate(app)
        ThingHomeSdk.init(app)
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("panel@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for panel@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("panel@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"plug1","productId":"plug0001","dps":{"1":false}}"""), homeId)
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"lock1","productId":"door0001","meshType":"ble","online":false,"dps":{"1":false}}"""), homeId)
    }

    @Test
    fun goPanelOpensTheLoadingScreenThenThePanel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val caller = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)

        // As the home list opens a device: by its id, with the "not found" tip.
        caller.goPanelWithCheckAndTip(activity, "plug1")

        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val loading = started.single { it.component!!.className == PanelCallerLoadingActivity::class.java.name }
        assertEquals("plug1", loading.getStringExtra(PanelCallerLoadingActivity.DEV_ID))
        val panel = started.single { it.component!!.className == "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity" }
        assertEquals("plug1", panel.getStringExtra("devId"))
        assertEquals("plug0001ui_1.0.0", panel.getStringExtra("uiid"))
        assertEquals("plug0001ui_1.0.0", (panel.getSerializableExtra("extra_panel_uiinfo") as UiInfo).ui)

        // The panel activity hosts the container fragment for the device.
        val panelActivity = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, panel).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val container = panelActivity.supportFragmentManager.findFragmentByTag("ThingReactFragment")
        assertTrue(container is ThingPanelContainerFragment)
        assertEquals("plug1", container!!.requireArguments().getString("devId"))
        assertTrue(container.requireView().isShown)

        caller.goPanel(activity, ThingHomeSdk.getDataInstance().getDeviceBean("lock1"))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.panel_caller_device_offline), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCustomLastDealStillLetsThePanelOpen() {
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"plug2","productId":"plug0001","dps":{"1":false}}"""), homeId)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val caller = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        caller.insertLastClickDeal(true, object : BaseClickDeal<Any>() {
            override fun onDeal(bean: Any?): Int = BaseClickDeal.RESULT_NEXT
            override fun onCancel() {}
        })
        try {
            caller.goPanelWithCheckAndTip(activity, "plug2")

            val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
            assertTrue(started.any { it.component!!.className == "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity" })
        } finally {
            caller.insertLastClickDeal(true, null)
        }
    }
}
