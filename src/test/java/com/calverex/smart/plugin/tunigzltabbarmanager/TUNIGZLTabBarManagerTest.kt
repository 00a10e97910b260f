package com.calverex.smart.plugin.tunigzltabbarmanager

import android.app.Activity
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarBadgeParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Tab bar: a page of a mini program whose screen has no tab bar asks for a badge
 * and is told the mini program has no tab configuration.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIGZLTabBarManagerTest {

    @Test
    fun badgeOnAScreenWithoutTabBarAnswersNoTabConfig() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TUNIPluginCalls.loadConfig(activity)
        val (set, errors) = TUNIPluginCalls.call(TUNIContext(activity, TUNIChannelType.MiniAppWeb), "TUNIGZLTabBarManager",
            "setTabBarBadge", TUNIPluginCalls.params(TabBarBadgeParams::class.java, "index" to 0, "text" to "3"))
        assertEquals(emptyList<Any>(), set)
        assertEquals(TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.code, errors.single().getIntValue("errorCode"))
    }
}
