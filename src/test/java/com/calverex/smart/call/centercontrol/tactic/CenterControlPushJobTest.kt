package com.calverex.smart.call.centercontrol.tactic

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.aldano.EntryJobs
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.pushcenter.R
import com.calverex.smart.pushcenter.parser.MessageReceiver
import com.calverex.smart.pushcenter.utils.PushUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Centre-control call push: the push center loads the centre-control register by
 * name; a real-time call ("rtc") push that no call receiver claims is shown through it as the plain
 * push, a popup over the open screen.
 */
@RunWith(RobolectricTestRunner::class)
class CenterControlPushJobTest {

  @Test
  fun aCallPushReachesTheCentreControlRegister() {
    LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
    ThingHomeSdk.init(RuntimeEnvironment.getApplication())
    EntryJobs.logInWithHome()
    val pushCenter = MicroContext.findServiceByInterface<PushCenterService>(PushCenterService::class.java.name)
    pushCenter.initPushCenter()
    assertTrue(MessageReceiver.getInstance().register.getSpec("rtc") is CenterControlPushRegister)

    val screen = Robolectric.buildActivity(Activity::class.java).setup()
    val bean = PushUtil.parseMessage("thing://push?ct=Hall%20panel%20calling&cc=Answer%20the%20call&msgId=rtc-1&ts=1700000000000&type=rtc")
    pushCenter.onPostData(bean)
    shadowOf(Looper.getMainLooper()).idle()

    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    assertTrue(popup.isShowing)
    assertEquals("Hall panel calling", popup.contentView.findViewById<TextView>(R.id.tv_push_title).text.toString())
    screen.pause().stop().destroy()
  }
}
