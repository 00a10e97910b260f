package com.calverex.smart.rnplugin

import android.app.Activity
import com.calverex.smart.rnplugin.trctorientationmanager.TRCTOrientationManager
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Orientation: a panel's "TYRCTOrientationManager" calls lock the panel activity's
 * orientation and read it back in the panel's names.
 */
@RunWith(RobolectricTestRunner::class)
class OrientationModuleTest {

    @Test
    fun lockOrientationTurnsThePanelAndReportsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = object : BridgeReactContext(activity.application) {
            override fun getCurrentActivity(): Activity = activity
        }
        val module = TRCTOrientationManager(context)
        var answer: Any? = null
        val callback = Callback { args -> answer = args[0] }

        module.lockOrientation("landscape-left")
        module.getPanelOrientation(callback)
        assertEquals("landscape-left", answer)

        module.lockOrientation("sideways")
        module.getPanelOrientation(callback)
        assertEquals("Unknown", answer)
    }
}
