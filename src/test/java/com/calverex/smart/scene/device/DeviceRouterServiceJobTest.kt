package com.calverex.smart.scene.device

import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity
import com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The scene device router a plug-in finds in the service registry opens the device
 * choice with the condition genre and room it is given, and an action's editor for a saved action.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceRouterServiceJobTest {

    @Test
    fun theRegisteredDeviceRouterOpensTheDevicePagesItIsGiven() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        val router = MicroContext.findServiceByInterface<DefaultPlugSceneDeviceRouterService>(
            DefaultPlugSceneDeviceRouterService::class.java.name)!!

        val response = router.launchDeviceChooseActivity(main, null,
            DeviceChooseRouter(conditionType = 1, conditionGenre = CONDITION_STYLE_STATUS, bizType = 128, roomId = 7L))
        assertSame(PlugSceneResponse.PROCESSED, response)
        val choose = shadowOf(main).nextStartedActivity
        assertEquals(DeviceChooseActivity::class.java.name, choose.component?.className)
        assertEquals(CONDITION_STYLE_STATUS, choose.getIntExtra("extra_condition_genre", 0))
        assertEquals(7L, choose.getLongExtra("extra_room_id", 0))

        router.launchDeviceActionDetailActivity(main, null, DeviceActionDetailRouter(deviceId = "vdevplug0001", index = 0,
            sceneAction = SceneAction().apply { actionExecutor = "dpIssue"; entityId = "vdevplug0001" }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val edit = shadowOf(main).nextStartedActivity
        assertEquals(EditActionDatapointListActivity::class.java.name, edit.component?.className)
        assertEquals("vdevplug0001", edit.getStringExtra("extra_device_id"))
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
