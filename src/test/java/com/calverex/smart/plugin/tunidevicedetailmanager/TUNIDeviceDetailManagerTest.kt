package com.calverex.smart.plugin.tunidevicedetailmanager

import android.content.pm.ShortcutManager
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity
import com.calverex.device.base.info.activity.DevEditActivity
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.info.activity.DevInfoActivity
import com.calverex.smart.device.net.ui.activity.DeviceNetInfoActivity
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Device detail: a mini program's device detail page taps "add to home screen"
 * and the device is pinned to the home screen (its icon from the cloud's address, or the default
 * icon); a tap naming a device the home does not have is refused. The device's own pages: its
 * information, its edit page (a group's when the tap names a group) and its network settings;
 * removing a device or dismissing a group once the user confirms; the device's Matter share screen;
 * recharging the SIM card of a device that has none is refused.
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

    private fun createGroup(): Long {
        val homeId = MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).currentGid
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevplug0003","name":"Desk plug","productId":"plug0001"}"""), homeId)
        var groupId = 0L
        ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plugs", listOf("vdevplug0001", "vdevplug0003"),
            object : IThingResultCallback<Long> {
                override fun onSuccess(result: Long?) { groupId = result!! }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        return groupId
    }

    @Test
    fun opensTheDevicePagesAndAGroupsEditPage() {
        val context = startApp()
        val main = context.activity!!
        while (shadowOf(main).nextStartedActivity != null) continue
        fun opened(id: String, data: Map<String, String>): Intent {
            val (done, errors) = TUNIPluginCalls.call(context, "TUNIDeviceDetailManager", "dispatchSubFunctionTouchEvent",
                TUNIPluginCalls.params(SubFunctionParams::class.java, "id" to id, "data" to data))
            assertEquals(errors.toString(), 1, done.size)
            AppStart.run(1)
            return shadowOf(main).nextStartedActivity
        }

        val info = opened("device_info", mapOf("deviceId" to "vdevplug0001"))
        assertEquals(DevInfoActivity::class.java.name, info.component?.className)
        assertEquals("vdevplug0001", info.getStringExtra(DevInfoActivity.INTENT_DEVID))
        val edit = opened("device_edit", mapOf("deviceId" to "vdevplug0001"))
        assertEquals(DevEditActivity::class.java.name, edit.component?.className)
        assertEquals("vdevplug0001", edit.getStringExtra("intent_devid"))
        val net = opened("net_setting", mapOf("deviceId" to "vdevplug0001"))
        assertEquals(DeviceNetInfoActivity::class.java.name, net.component?.className)
        assertEquals("vdevplug0001", net.getStringExtra("devId"))

        val groupId = createGroup()
        val groupEdit = opened("device_edit", mapOf("groupId" to groupId.toString()))
        assertEquals(DevEditActivity::class.java.name, groupEdit.component?.className)
        assertEquals(groupId, groupEdit.getLongExtra("extra_panel_group_id", 0))
        assertEquals("Plugs", groupEdit.getStringExtra("extra_panel_name"))
    }

    @Test
    fun removesADeviceAndDismissesAGroupOnceConfirmed() {
        val context = startApp()
        val groupId = createGroup()
        fun removeConfirmed(data: Map<String, String>) {
            val (started, errors) = TUNIPluginCalls.call(context, "TUNIDeviceDetailManager", "dispatchSubFunctionTouchEvent",
                TUNIPluginCalls.params(SubFunctionParams::class.java, "id" to "device_remove", "data" to data))
            assertEquals(errors.toString(), 1, started.size)
            ShadowDialog.getLatestDialog().findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
            AppStart.run(1)
        }

        removeConfirmed(mapOf("deviceId" to "vdevplug0003"))
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0003"))
        removeConfirmed(mapOf("groupId" to groupId.toString()))
        assertNull(ThingHomeSdk.getDataInstance().getGroupBean(groupId))
    }

    @Test
    fun opensTheMatterShareScreen() {
        val context = startApp()
        val main = context.activity!!
        while (shadowOf(main).nextStartedActivity != null) continue
        val (done, errors) = tap(context, "matter_bridge_service", "vdevplug0001")
        assertEquals(errors.toString(), 1, done.size)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MatterDeviceShareActivity::class.java.name, intent.component?.className)

        // This machine has no Matter radio: the screen tells that the device can't be reached.
        val share = Robolectric.buildActivity(MatterDeviceShareActivity::class.java, intent).setup().get()
        AppStart.run(1)
        assertEquals(share.getString(com.calverex.smart.device.sharedevice.matter.R.string.thing_matter_share_network_error),
            share.findViewById<TextView>(com.calverex.smart.device.sharedevice.matter.R.id.iv_mt_status_change_desc).text.toString())
    }

    @Test
    fun rechargeOfADeviceWithoutSimCardIsRefused() {
        val (done, errors) = tap(startApp(), "iot_card_recharge", "vdevplug0001")
        repeat(20) { if (errors.isEmpty()) AppStart.run(1) }
        assertEquals(0, done.size)
        assertEquals(TUNIPluginError.INTERNAL_ERROR.code, errors.single().getIntValue("errorCode"))
        assertTrue(errors.toString(), errors.toString().contains("IS_BLANK"))
    }

    @Test
    fun aTemporaryAccountIsNotTakenToTheSharePage() {
        val context = startApp()
        val main = context.activity!!
        while (shadowOf(main).nextStartedActivity != null) continue
        assertEquals(1, tap(context, "panel_share_device", "vdevplug0001").first.size)
        AppStart.run(1)
        assertTrue(shadowOf(main).nextStartedActivity != null)
        ThingHomeSdk.getUserInstance().user!!.userType = 8
        val (done, errors) = tap(context, "panel_share_device", "vdevplug0001")
        AppStart.run(1)
        assertEquals(0, done.size + errors.size)
        assertNull(shadowOf(main).nextStartedActivity)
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
