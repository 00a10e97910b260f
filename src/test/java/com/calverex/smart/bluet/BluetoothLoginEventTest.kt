package com.calverex.smart.bluet

import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener
import com.calverex.smart.bluet.service.ThingBlueBsInit
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Bluetooth business's login event (the event table's global_user_event): once signed in, it
 * follows the current home, so a device paired into the home reaches its listeners; after the
 * logout event it no longer does.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothLoginEventTest {

    @Test
    fun theSignedInUsersHomeDevicesReachTheBluetoothBusiness() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        AppStart.launch("", 5)
        BizBundleInitializer.onLogin()
        shadowOf(Looper.getMainLooper()).idle()
        val added = mutableListOf<String?>()
        ThingBlueBsInit.getInstance().getThingCombineDeviceService().registerCombineDeviceListener(object : ThingCombineDeviceUpdateListener {
            override fun onDeviceAdd(device: DeviceBean?) { added.add(device?.devId) }
            override fun onDeviceDelete(devId: String?) {}
            override fun onFamilyDeviceListUpdate(relationId: Long, aliveDeviceList: List<DeviceBean>?) {}
        })
        val homeId = SDKOperateManager.getSpaceId()
        LocalCloud.get().bindPairable("vdevplug0002", homeId)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<String?>("vdevplug0002"), added)

        BizBundleInitializer.onLogout(RuntimeEnvironment.getApplication())
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"vdevplug0003","productId":"plug0001","name":"Plug"}"""))
        LocalCloud.get().bindPairable("vdevplug0003", homeId)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, added.size)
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
