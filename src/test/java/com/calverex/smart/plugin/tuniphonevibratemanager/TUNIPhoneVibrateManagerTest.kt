package com.calverex.smart.plugin.tuniphonevibratemanager

import android.app.Activity
import android.os.Looper
import android.os.vibrator.StepSegment
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator

/**
 * Phone vibration: a mini program's short "heavy" vibration runs at the vibrator's full strength.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIPhoneVibrateManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb)

    @Test
    fun aHeavyShortVibrationRunsAtFullStrength() {
        TUNIPluginCalls.loadConfig(activity.application)
        val (results, errors) = TUNIPluginCalls.call(context, "TUNIPhoneVibrateManager", "vibrateShort",
            TUNIPluginCalls.params(TUNIVibrateBean::class.java, "type" to "heavy"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(errors.toString(), 1, results.size)
        // The shadow keeps the segments of the last effect in a field of its own.
        val segments = ShadowVibrator::class.java.getDeclaredField("vibrationEffectSegments")
            .apply { isAccessible = true }.get(null) as List<*>
        assertEquals(1f, (segments.single() as StepSegment).amplitude)
    }
}
