package com.calverex.smart.plugin.tuniscenemanager

import android.app.Activity
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniscenemanager.bean.OpenDeviceExecutionAndAnutomationParams
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Scene: a mini program opens a device's scenes and automations (route
 * "devManualAndSmart" of the scene module); a call without a device id is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNISceneManagerTest {

    @Test
    fun opensTheScenesOfADeviceAndRefusesAMissingDevice() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        TUNIPluginCalls.loadConfig(page.application)
        val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)

        val (opened, errors) = TUNIPluginCalls.call(context, "TUNISceneManager", "openDeviceExecutionAndAnutomation",
            TUNIPluginCalls.params(OpenDeviceExecutionAndAnutomationParams::class.java, "deviceId" to "vdevplug0002"))
        assertEquals(errors.toString(), 1, opened.size)
        val started = shadowOf(page.application).nextStartedActivity
        assertEquals(DeviceScenesActivity::class.java.name, started.component?.className)
        assertEquals("vdevplug0002", started.extras!!.keySet().map { started.extras!!.get(it) }.single { it != null })

        val (none, refused) = TUNIPluginCalls.call(context, "TUNISceneManager", "openDeviceExecutionAndAnutomation",
            TUNIPluginCalls.params(OpenDeviceExecutionAndAnutomationParams::class.java))
        assertEquals(0, none.size)
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code, refused.single().getIntValue("errorCode"))
    }
}
