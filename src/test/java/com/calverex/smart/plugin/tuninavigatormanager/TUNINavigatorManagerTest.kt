package com.calverex.smart.plugin.tuninavigatormanager

import android.app.Activity
import android.os.Looper
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Navigator: a page with no navigator of its mini program asks to go back and is told the
 * activity is invalid, instead of waiting for an answer that never comes.
 */
@RunWith(RobolectricTestRunner::class)
class TUNINavigatorManagerTest {

    @Test
    fun navigateBackWithoutANavigatorAnswersActivityInvalid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TUNIPluginCalls.loadConfig(activity.application)
        val (back, errors) = TUNIPluginCalls.call(TUNIContext(activity, TUNIChannelType.MiniAppWeb), "TUNINavigatorManager",
            "navigateBack", TUNIPluginCalls.params(BackRouteBean::class.java, "delta" to 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), back)
        assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.code, errors.single().getIntValue("errorCode"))
    }
}
