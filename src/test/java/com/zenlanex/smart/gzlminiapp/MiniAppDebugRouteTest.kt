package com.zenlanex.smart.gzlminiapp

import android.os.Looper
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.cyrifen.smart.miniappclient.ThingMiniAppClient
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 8: after the container's start, the "miniapp_debug_entrance" route reaches the debug
 * settings router (found by reflection through the router listener) and the debug settings screen
 * opens.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppDebugRouteTest {

    @Test
    fun debugEntranceRouteOpensTheDebugSettingsScreen() {
        val app = RuntimeEnvironment.getApplication()
        LauncherApplicationAgent.getInstance().onCreate(app)
        ThingMiniAppClient.initialClient().initialize()
        shadowOf(Looper.getMainLooper()).idle()

        UrlRouter.execute(UrlRouter.makeBuilder(app, "miniapp_debug_entrance"))
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(GZLDebugSettingActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(GZLDebugSettingActivity::class.java, started).setup().get()
        assertFalse(activity.isFinishing)
    }
}
