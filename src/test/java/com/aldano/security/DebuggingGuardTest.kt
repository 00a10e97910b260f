package com.aldano.security

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import com.aldano.core.base.analytics.FakeAnalyticsHelperImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 3: with USB debugging on and a cable attached, bringing an app screen to the front opens
 * the blocked screen; with debugging off nothing is opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebuggingGuardTest {

    @Test
    fun usbDebuggingOpensTheBlockedScreen() {
        val app = RuntimeEnvironment.getApplication()
        DebuggingGuard.install(app, FakeAnalyticsHelperImpl())
        Settings.Global.putInt(app.contentResolver, "adb_enabled", 1)
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true))

        Robolectric.buildActivity(Activity::class.java).setup()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(DebuggingBlockedActivity::class.java.name, started?.component?.className)
        assertEquals(DebuggingSignal.USB, DebuggingGuard.observeSignal().value)
    }

    @Test
    fun noDebuggingLeavesTheAppAlone() {
        val app = RuntimeEnvironment.getApplication()
        DebuggingGuard.install(app, FakeAnalyticsHelperImpl())
        Settings.Global.putInt(app.contentResolver, "adb_enabled", 0)

        Robolectric.buildActivity(Activity::class.java).setup()

        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(DebuggingGuard.observeSignal().value)
    }
}
