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
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.ActivationInfoBean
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
 * Job 1 (issue 12), device activation: a mini program starts a gateway's sub-device pairing; the
 * door sensor waiting beside the gateway joins the gateway's home and is reported as an event. A
 * gateway without an id is refused. A search for a device that reaches the cloud by itself tells
 * whether it is already active.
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
        } finally {
            channel.removeObserver(observer)
        }
    }
}
