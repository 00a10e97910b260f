package com.calverex.smart.plugin.tuniscrollmanager

import android.app.Activity
import android.os.Looper
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Pull-down refresh: a page with no refresh container of its mini program asks to start or stop
 * the refresh and is told the activity is invalid.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIScrollManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb)

    @Test
    fun startingTheRefreshWithoutARefreshPageAnswersActivityInvalid() {
        TUNIPluginCalls.loadConfig(activity.application)
        val (started, errors) = TUNIPluginCalls.call(context, "TUNIScrollManager", "startPullDownRefresh", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), started)
        assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code, errors.single().getIntValue("errorCode"))
    }

    @Test
    fun stoppingTheRefreshWithoutARefreshPageAnswersActivityInvalid() {
        TUNIPluginCalls.loadConfig(activity.application)
        val (stopped, errors) = TUNIPluginCalls.call(context, "TUNIScrollManager", "stopPullDownRefresh", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), stopped)
        assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code, errors.single().getIntValue("errorCode"))
    }
}
