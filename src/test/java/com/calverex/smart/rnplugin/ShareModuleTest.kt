package com.calverex.smart.rnplugin

import android.app.Activity
import com.calverex.smart.rnplugin.trctsharemanager.TRCTShareManager
import com.facebook.react.bridge.BridgeReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Share: a panel's "TYRCTShareManager" module lists the channels the phone can share
 * through, found through the share services of the service table; the system sheet is always one.
 */
@RunWith(RobolectricTestRunner::class)
class ShareModuleTest {

    @Test
    fun shareChannelsEndWithTheSystemSheet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = object : BridgeReactContext(activity.application) {
            override fun getCurrentActivity(): Activity = activity
        }
        val module = TRCTShareManager(context)

        assertEquals("TYRCTShareManager", module.name)
        val channels = module.constants!!["type"] as List<*>
        assertTrue(channels.toString(), channels.last() == "More")
    }
}
