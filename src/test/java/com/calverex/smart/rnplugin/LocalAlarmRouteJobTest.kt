package com.calverex.smart.rnplugin

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db.AlarmDao
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.AlarmDataDeal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start: a panel's local alarm is stored and scheduled; when the system fires
 * it, the receiver shows its notification, whose "rn_local_alarm" route opens the device's panel
 * over the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class LocalAlarmRouteJobTest {

    @Test
    fun firedAlarmOpensThePanelThroughItsRoute() {
        val app = RuntimeEnvironment.getApplication()
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val home = AppStart.launch("", 8)

        val alarm = AlarmBean().apply {
            identify = "alarm-door"
            bizId = "vdevdoor0001"
            name = "Door check"
            content = "Look at the front door"
            isPush = 1
            notifyTime = (System.currentTimeMillis() + 2_000).toDouble()
        }
        AlarmDao.insertAlarm(alarm)
        AlarmDataDeal(app, alarm).setAlarm()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val scheduled = alarms.scheduledAlarms.filter { it.operation?.let { pi -> shadowOf(pi).savedIntent.action } == "alarm-door" }
        assertEquals(listOf(alarm.notifyTime.toLong()), scheduled.map { it.triggerAtMs })
        // Its time comes and the system fires it.
        AppStart.run(3)
        alarms.fireAlarm(scheduled.single())
        AppStart.run(2)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val shown = notifications.firstOrNull { shadowOf(it).contentTitle == "Door check" }
        assertNotNull("notifications: ${notifications.map { shadowOf(it).contentTitle }}", shown)
        val url = shadowOf(shown!!.contentIntent).savedIntent.getStringExtra("url")
        assertEquals("thingSmart://rn_local_alarm?action=alarm-door", url)

        // Tapping it routes to the local-alarm module, which opens the door's panel.
        UrlRouter.execute(home, url)
        AppStart.run(2)
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val names = started.map { it.component?.className }
        assertTrue("started: $names", "com.calverex.smart.panelcaller.PanelCallerLoadingActivity" in names)
        val panel = started.first { it.component?.className == "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity" }
        assertEquals("vdevdoor0001", panel.getStringExtra("devId"))
    }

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
