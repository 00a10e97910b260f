package com.calverex.smart.plugin.tuniminiprogrammanager

import android.content.Intent
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OpenURLBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Mini-program control: a mini program asks whether a link can be opened (no app
 * on this phone handles it) and opens it, which hands it to the phone as a view intent.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIMiniProgramManagerTest {

    @Test
    fun canOpenUrlAndOpenUrl() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)
        val url = TUNIPluginCalls.params(OpenURLBean::class.java, "url" to "https://example.org/help")

        val (checked, _) = TUNIPluginCalls.call(context, "TUNIMiniProgramManager", "canOpenURL", url)
        assertEquals(false, checked.single().getJSONObject("data").getBooleanValue("isCanOpen"))

        val (opened, errors) = TUNIPluginCalls.call(context, "TUNIMiniProgramManager", "openURL", url)
        assertEquals(errors.toString(), 1, opened.size)
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/help", view.dataString)
    }
}
