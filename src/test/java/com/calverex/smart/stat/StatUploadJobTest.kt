package com.calverex.smart.stat

import com.aldano.AppStart
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity
import com.calverex.smart.encrypteddb.DataBaseHelper
import com.calverex.smart.event.stat.ThingStatSdk
import com.calverex.smart.home.sdk.LocalEventLogs
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The usage-statistics pipeline from the app's start: the start's pipeline steps set up the stat
 * SDK; a device panel's Matter share page reports its opening, which is stored and, with the
 * app's launch upload, reaches the cloud's event-log intake on this machine for the signed-in
 * account.
 */
@RunWith(RobolectricTestRunner::class)
class StatUploadJobTest {

  @Test
  fun aReportedEventReachesTheUpload() {
    val earlier = LocalEventLogs.get().events().size
    val main = MainScreen.start(seconds = 1)
    MicroContext.findServiceByInterface<AbsMatterDeviceShareService>(AbsMatterDeviceShareService::class.java.name)
      .gotoMatterShareDevice(main, "vdevplug0001")
    val intent = shadowOf(main).nextStartedActivity
    Robolectric.buildActivity(MatterDeviceShareActivity::class.java, intent).setup()

    var waited = 0
    fun uploaded() = LocalEventLogs.get().events().drop(earlier).firstOrNull { it.optString("eventTag") == SHARE_PAGE_EVENT }
    while (uploaded() == null && waited++ < 15) AppStart.run(1)
    val event = uploaded() ?: throw AssertionError("not uploaded: ${LocalEventLogs.get().events()}")
    assertEquals("Event", event.getString("event"))
    assertEquals(ThingHomeSdk.getUserInstance().user!!.uid, event.getString("uid"))
  }

  companion object {
    private const val SHARE_PAGE_EVENT = "thing_ozmp8t84dqc8862977iux28fy7acjhx7"
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      // The test JVM keeps the stat SDK of an earlier test's app, whose upload loop Robolectric
      // ended with that test; a phone starts each app in a new process, with the SDK not yet set
      // up and its database opened anew.
      ThingStatSdk::class.java.getDeclaredField("init").apply { isAccessible = true }.setBoolean(null, false)
      DataBaseHelper::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
      server = LocalAppServer.start()
    }

    @JvmStatic
    @AfterClass
    fun stopServers() = server.stop()
  }
}
