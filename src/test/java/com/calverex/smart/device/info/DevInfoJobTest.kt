package com.calverex.smart.device.info

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.info.activity.DevInfoActivity
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Device information, from the app's start: the detail page of a plug that the cloud
 * knows with its addresses leads to its information page, which shows the plug's id, its IP
 * address (masked) and its MAC address.
 */
@RunWith(RobolectricTestRunner::class)
class DevInfoJobTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theInformationPageShowsIdIpAndMac() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevplug0004","name":"Hall plug","productId":"plug0001",
            "ip":"192.168.1.23","mac":"a4:c1:38:00:11:22","dps":{"1":false}}"""), homeId)

        UrlRouter.execute(UrlRouter.makeBuilder(main, "panelMore",
            Bundle().apply { putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, "vdevplug0004") }))
        shadowOf(Looper.getMainLooper()).idle()
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java,
            shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        detail.findViewById<View>(com.calverex.smart.device_detail.R.id.ll_detail_dev_info).performClick()
        val info = Robolectric.buildActivity(DevInfoActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        AppStart.run(1)
        val list = info.findViewById<RecyclerView>(R.id.rv_recycler_dev_info)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val shown = texts(list).joinToString("\n")
        assertTrue(shown, shown.contains("vdevplug0004"))
        assertTrue(shown, shown.contains("192.*.*.23"))
        assertTrue(shown, shown.contains("a4:c1:38:00:11:22"))
    }

    /** A single BLE device's information carries no connect ability: its rows still show. */
    @Test
    fun aBleDevicesInformationPageShowsItsMac() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevble0005","name":"Desk plug","productId":"plug0001",
            "meshType":"ble","mac":"a4:c1:38:00:33:44","dps":{"1":false}}"""), homeId)

        UrlRouter.execute(UrlRouter.makeBuilder(main, "panelMore",
            Bundle().apply { putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, "vdevble0005") }))
        shadowOf(Looper.getMainLooper()).idle()
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java,
            shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        detail.findViewById<View>(com.calverex.smart.device_detail.R.id.ll_detail_dev_info).performClick()
        val info = Robolectric.buildActivity(DevInfoActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        AppStart.run(1)
        val list = info.findViewById<RecyclerView>(R.id.rv_recycler_dev_info)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val shown = texts(list).joinToString("\n")
        assertTrue(shown, shown.contains("a4:c1:38:00:33:44"))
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
