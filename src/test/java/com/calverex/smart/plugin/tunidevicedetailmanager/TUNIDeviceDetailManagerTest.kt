package com.calverex.smart.plugin.tunidevicedetailmanager

import android.content.pm.ShortcutManager
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 1 (issue 12), device detail: a mini program's device detail page taps "add to home screen"
 * and the device is pinned to the home screen (its icon from the cloud's address, or the default
 * icon); a tap naming a device the home does not have is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIDeviceDetailManagerTest {

    private fun startApp(): TUNIContext {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        TUNIPluginCalls.loadConfig(main.application)
        return TUNIContext(main, TUNIChannelType.MiniAppWeb)
    }

    private fun tap(context: TUNIContext, id: String, devId: String) = TUNIPluginCalls.call(context,
        "TUNIDeviceDetailManager", "dispatchSubFunctionTouchEvent",
        TUNIPluginCalls.params(SubFunctionParams::class.java, "id" to id, "data" to mapOf("deviceId" to devId)))

    @Test
    fun addsTheDeviceToTheHomeScreen() {
        val context = startApp()
        val homeId = MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).currentGid
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevdesk0001","name":"Desk lamp",
            "iconUrl":"${server.baseUrl}no-such-icon.png"}"""), homeId)

        val (added, errors) = tap(context, "add_icon_to_home_screen", "vdevdesk0001")
        assertEquals(errors.toString(), 1, added.size)
        val shortcuts = context.context.getSystemService(ShortcutManager::class.java)
        repeat(20) { if (shortcuts.pinnedShortcuts.isEmpty()) AppStart.run(1) }
        assertEquals("vdevdesk0001", shortcuts.pinnedShortcuts.single().intent!!.getStringExtra("shortcut_dev_id"))
    }

    @Test
    fun aDeviceTheHomeDoesNotHaveIsRefused() {
        val (none, refused) = tap(startApp(), "add_icon_to_home_screen", "nodevice01")
        assertEquals(0, none.size)
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.code, refused.single().getIntValue("errorCode"))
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
