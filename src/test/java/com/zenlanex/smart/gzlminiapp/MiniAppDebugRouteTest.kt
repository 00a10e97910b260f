package com.zenlanex.smart.gzlminiapp

import android.os.Bundle
import android.widget.RadioButton
import com.calverex.smart.api.router.UrlRouter
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the running app, the "miniapp_debug_entrance" route reaches the debug settings
 * router (found by reflection through the router listener) and the debug settings screen opens;
 * a JS engine chosen there is saved.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppDebugRouteTest {

    @After
    fun stop() = MiniAppStart.stop()

    @Test
    fun debugEntranceRouteOpensTheDebugSettingsScreen() {
        val main = MiniAppStart.launch()

        UrlRouter.execute(main, "thingSmart://miniapp_debug_entrance", Bundle())
        val started = shadowOf(main.application).nextStartedActivity
        assertEquals(GZLDebugSettingActivity::class.java.name, started?.component?.className)
        val activity = Robolectric.buildActivity(GZLDebugSettingActivity::class.java, started).setup().get()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aJsEngineChosenOnTheDebugSettingsScreenIsSaved() {
        MiniAppStart.launch()
        val activity = Robolectric.buildActivity(GZLDebugSettingActivity::class.java).setup().get()

        activity.findViewById<RadioButton>(R.id.gzl_debug_jsengine_qjs).performClick()
        assertEquals(JSEngineType.QuickJS, GZLDebugUtil.getJSEngine1())
    }
}
