package com.calverex.smart.plugin.tunideviceactivationmanager

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Observer
import com.aldano.EntryJobs
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.InputWifiActivity
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.ActivationInfoBean
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.Device
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedActivationBean
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedSearchRespond
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.GWActivationRespond
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Device activation: a mini program starts a gateway's sub-device pairing; the
 * door sensor waiting beside the gateway joins the gateway's home and is reported as an event. A
 * gateway without an id is refused. A search for a device that reaches the cloud by itself tells
 * whether it is already active. A paired device that can also use Wi-Fi is connected to the cloud
 * through the device's business service: the Wi-Fi page asks for the network, which the device then
 * joins; a device without that ability is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIDeviceActivationManagerTest {

    @Test
    fun gatewayPairsItsWaitingSubDeviceAndRefusesAMissingGateway() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThingHomeSdk.init(page.application)
        EntryJobs.logInWithHome()
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>) { homeId = homeBeans.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"gw1","name":"Hub","category":"wg2"}"""), homeId)
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"zdoor1","name":"Hall door","productId":"door0001","parentDevId":"gw1"}"""))
        TUNIPluginCalls.loadConfig(page.application)
        val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)
        val heard = mutableListOf<Any?>()
        val channel = ThingLiveBus.with(TUNIEventBus.channelName(context), TUNIEvent::class.java)
        val observer = Observer<TUNIEvent<*>> { heard.add(it.data) }
        channel.observeForever(observer)
        try {
            val (_, errors) = TUNIPluginCalls.call(context, "TUNIDeviceActivationManager", "startGWActivation",
                TUNIPluginCalls.params(ActivationInfoBean::class.java, "gateway" to mapOf("gwId" to "gw1"), "timeout" to 100))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(emptyList<Any>(), errors)
            val joined = heard.filterIsInstance<GWActivationRespond>().single()
            assertEquals("zdoor1" to "gw1", joined.deviceId to joined.gwId)
            assertEquals("Hall door", ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).single { it.devId == "zdoor1" }.name)

            val (none, refused) = TUNIPluginCalls.call(context, "TUNIDeviceActivationManager", "startGWActivation",
                TUNIPluginCalls.params(ActivationInfoBean::class.java, "gateway" to emptyMap<String, Any>(), "timeout" to 100))
            assertEquals(0, none.size)
            assertEquals(TUNIPluginError.DEVICEKIT_GW_ID_INVALID.code, refused.single().getIntValue("errorCode"))
        } finally {
            channel.removeObserver(observer)
        }
    }

    @Test
    fun searchTellsThatTheWaitingPlugIsNotActiveYet() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThingHomeSdk.init(page.application)
        EntryJobs.logInWithHome()
        TUNIPluginCalls.loadConfig(page.application)
        val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)
        val heard = mutableListOf<Any?>()
        val channel = ThingLiveBus.with(TUNIEventBus.channelName(context), TUNIEvent::class.java)
        val observer = Observer<TUNIEvent<*>> { heard.add(it.data) }
        channel.observeForever(observer)
        try {
            val (started, errors) = TUNIPluginCalls.call(context, "TUNIDeviceActivationManager", "startDirectlyConnectedSearchDevice",
                TUNIPluginCalls.params(DirectlyConnectedActivationBean::class.java, "device" to mapOf("deviceId" to "vdevplug0002"), "timeout" to 60))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(errors.toString(), 1, started.size)
            assertEquals(listOf(false), heard.filterIsInstance<DirectlyConnectedSearchRespond>().map { it.isActive })
            // A search started again and stopped at once tells nothing more.
            val search = TUNIPluginCalls.params(DirectlyConnectedActivationBean::class.java, "device" to mapOf("deviceId" to "vdevplug0002"), "timeout" to 60)
            TUNIPluginCalls.call(context, "TUNIDeviceActivationManager", "startDirectlyConnectedSearchDevice", search)
            TUNIPluginCalls.call(context, "TUNIDeviceActivationManager", "stopDirectlyConnectedSearchDevice", search)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, heard.filterIsInstance<DirectlyConnectedSearchRespond>().size)
        } finally {
            channel.removeObserver(observer)
        }
    }

    private fun homeWith(page: Activity, device: String): Long {
        ThingHomeSdk.init(page.application)
        EntryJobs.logInWithHome()
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>) { homeId = homeBeans.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        LocalCloud.get().addMachineDevice(JSONObject(device), homeId)
        TUNIPluginCalls.loadConfig(page.application)
        return homeId
    }

    @Test
    fun aPairedDeviceJoinsTheWifiChosenOnTheWifiPage() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        homeWith(page, """{"devId":"lamp1","name":"Desk lamp","wifiEnableState":1}""")
        val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)
        val lamp = TUNIPluginCalls.params(Device::class.java, "deviceId" to "lamp1")
        // The status tells whether the device still lacks its Wi-Fi (false: it can be given one).
        val (status, _) = TUNIPluginCalls.call(context, "TUNIDeviceActivationManager", "getDeviceWifiActivatorStatus", lamp)
        assertEquals(false, status.single().getJSONObject("data").getBoolean("wifiActivator"))

        val (results, errors) = TUNIPluginCalls.call(context, "TUNIDeviceActivationManager", "startDeviceWifiActivator", lamp)
        assertEquals(InputWifiActivity::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component?.className)
        // The user confirms a network on the Wi-Fi page.
        ActivatorInputWifiManager.quit(Robolectric.buildActivity(Activity::class.java).setup().get(), null, "Home24", "router-pass")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(errors.toString(), true, results.single().getJSONObject("data").getBoolean("wifiActivator"))
        assertEquals(2, ThingHomeSdk.getDataInstance().getDeviceBean("lamp1").wifiEnableState)
    }

    @Test
    fun aDeviceThatCannotUseWifiIsRefused() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        homeWith(page, """{"devId":"lamp2","name":"Hall lamp"}""")
        val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)

        val (results, errors) = TUNIPluginCalls.call(context, "TUNIDeviceActivationManager", "startDeviceWifiActivator",
            TUNIPluginCalls.params(Device::class.java, "deviceId" to "lamp2"))

        assertEquals(0, results.size)
        assertEquals(TUNIPluginError.DEVICEKIT_WIFI_ACTIVATOR_ERROR.code, errors.single().getIntValue("errorCode"))
        assertEquals(null, shadowOf(page).nextStartedActivityForResult)
    }
}
