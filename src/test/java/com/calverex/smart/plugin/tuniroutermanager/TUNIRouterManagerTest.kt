package com.calverex.smart.plugin.tuniroutermanager

import android.app.Activity
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Router: a mini program opens an app page by its router URL, with the app's
 * scheme or as a bare router name; a call without a URL is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIRouterManagerTest {

    @Test
    fun opensAnAppPageByItsRouterUrl() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        TUNIPluginCalls.loadConfig(page.application)
        val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)

        for (url in listOf("thingSmart://devManualAndSmart?devId=vdevplug0002", "/devManualAndSmart?devId=vdevplug0002")) {
            val (opened, errors) = TUNIPluginCalls.call(context, "TUNIRouterManager", "router",
                TUNIPluginCalls.params(RouterBean::class.java, "url" to url))
            assertEquals(errors.toString(), 1, opened.size)
            val started = shadowOf(page.application).nextStartedActivity
            assertEquals(url, DeviceScenesActivity::class.java.name, started.component?.className)
            assertEquals(started.extras.toString(), true, started.extras!!.keySet().any { started.extras!!.get(it) == "vdevplug0002" })
        }

        val (none, refused) = TUNIPluginCalls.call(context, "TUNIRouterManager", "router",
            TUNIPluginCalls.params(RouterBean::class.java))
        assertEquals(0, none.size)
        assertEquals(TUNIPluginError.LACK_OF_PARAM.code, refused.single().getIntValue("errorCode"))
    }
}
