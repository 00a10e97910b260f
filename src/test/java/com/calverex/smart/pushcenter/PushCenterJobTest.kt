package com.calverex.smart.pushcenter

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.aldano.EntryJobs
import com.calverex.smart.android.push.bean.PushAlarmBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.pushcenter.utils.PushUtil
import com.calverex.smart.pushcenter.view.PushAlarmActivity
import com.calverex.smart.utils.ActivityStackUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Push center: a push a channel brings is parsed, handed to the push center (the service
 * the registry gives), shown once as a notification, or as a popup while a screen is open; an
 * alarm of the home's security opens the alarm screen.
 */
@RunWith(RobolectricTestRunner::class)
class PushCenterJobTest {

    private lateinit var pushCenter: PushCenterService

    @Before
    fun start() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        EntryJobs.logInWithHome()
        pushCenter = MicroContext.findServiceByInterface(PushCenterService::class.java.name)
        pushCenter.initPushCenter()
    }

    /** As a push channel hands a message on: once per message id. */
    private fun deliver(message: String) {
        val bean = PushUtil.parseMessage(message)
        if (!pushCenter.ifMsgExist(bean.msgId, bean.ts)) pushCenter.onPostData(bean)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pushIsShownOnceAsNotification() {
        // The app is in the background: no screen of it is started (another test's may be left).
        ActivityStackUtil.getForeActivity()?.let { ActivityStackUtil.detachForeActivity(it) }
        val message = "thing://push?ct=Gas%20alarm&cc=Kitchen%20gas%20detector&msgId=m-1&ts=1700000000000&devId=vdevgas00001"
        deliver(message)
        deliver(message)

        val posted = EntryJobs.notificationManager().allNotifications
        assertEquals(1, posted.size)
        assertEquals("Gas alarm", posted[0].extras.getString("android.title"))
        assertEquals("tuya_common", posted[0].channelId)
    }

    @Test
    fun pushShowsAPopupOverAnOpenScreen() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        deliver("thing://push?ct=Door%20opened&cc=Front%20door&msgId=m-2&ts=1700000000000")

        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals("Door opened", popup.contentView.findViewById<TextView>(R.id.tv_push_title).text.toString())
        assertTrue(EntryJobs.notificationManager().allNotifications.isEmpty())
        screen.pause().stop().destroy()
    }

    @Test
    fun securityAlarmOpensTheAlarmScreen() {
        pushCenter.parsePushAlarmBean(PushAlarmBean().apply {
            datas = mapOf("bizType" to "securityMsg", "title" to "Intrusion", "devId" to "vdevgas00001", "dn" to "Kitchen gas detector")
        })
        val started = EntryJobs.startedActivities().last()
        assertEquals(PushAlarmActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(PushAlarmActivity::class.java, started).setup()
        assertEquals("Intrusion", screen.get().findViewById<TextView>(R.id.tv_title).text.toString())
        assertFalse(screen.get().isFinishing)
        screen.pause().stop().destroy()
    }
}
