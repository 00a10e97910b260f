package com.aldano.alarm

import com.aldano.AppStart
import com.aldano.EntryJobs
import com.aldano.MainActivity
import com.aldano.R
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.stubserver.LocalAppServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Safety alarm: a gas alarm push while the app runs puts AlarmPopupActivity over
 * it, naming the device; its primary button opens the device panel, its secondary one marks the
 * alarm read and closes the popup.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmPopupTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun popupOverTheApp(): AlarmPopupActivity {
        EntryJobs.logInWithHome()
        AppStart.launch("", seconds = 6)
        EntryJobs.startedActivities()
        EntryJobs.deliverPush(
            "title" to "Gas detected",
            "pushMsgTypeEnum" to "ALARM",
            "dpCode" to "[gas_sensor_state]",
            "devId" to "vdevgas00001",
            "ts" to System.currentTimeMillis().toString(),
        )
        AppStart.run(seconds = 1)
        val popup = EntryJobs.startedActivities().first { it.component?.className == AlarmPopupActivity::class.java.name }
        assertEquals(MainActivity::class.java.name, popup.getStringExtra("alarm_popup_under_activity"))
        val activity = Robolectric.buildActivity(AlarmPopupActivity::class.java, popup).setup().get()
        AppStart.run(seconds = 1)
        val texts = AppStart.windowTexts()
        assertTrue(texts.toString(), "Gas detected" in texts && "Kitchen gas detector" in texts)
        return activity
    }

    @Test
    fun alarmPushOpensThePopupAndItsButtonOpensTheDevicePanel() {
        popupOverTheApp()

        AppStart.click(context.getString(R.string.alarm_popup_open_device))
        AppStart.run(seconds = 2)

        val started = EntryJobs.startedActivities().map { it.component?.className }
        assertTrue(started.toString(), "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity" in started)
    }

    @Test
    fun markAsReadClosesThePopupWithoutAPanel() {
        val popup = popupOverTheApp()

        AppStart.click(context.getString(R.string.alarm_popup_mark_read))
        AppStart.run(seconds = 2)

        assertTrue(popup.isFinishing)
        val started = EntryJobs.startedActivities().map { it.component?.className }
        assertTrue(started.toString(), started.none { it.orEmpty().contains("panel", ignoreCase = true) })
    }

    /** The popup's state lives as long as the process: this test's alarm goes with it. */
    @After
    fun forgetTheAlarm() = AlarmPopupBridge.clearSession()

    companion object {
        private lateinit var server: LocalAppServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            server = LocalAppServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServers() = server.stop()
    }
}
