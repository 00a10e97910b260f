package com.calverex.smart.ipc.messagecenter

import android.os.Looper
import com.aldano.AppStart
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.messagecenter.bean.AITagBean
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel
import com.calverex.smart.ipc.messagecenter.presenter.CameraMessageCenterPresenter
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Alarm messages, partly: the camera's motion alarm, reported to the cloud by
 * the camera, is listed by the message center's presenter for today and not for yesterday, its
 * day is marked in the month's calendar and its kind offered as a filter; deleting it empties the
 * day. (The message center screen itself is not in the build yet.)
 */
@RunWith(RobolectricTestRunner::class)
class CameraMessageCenterJobTest {

  private class Screen : ICameraMessageCenterView {
    var messages: List<CameraMessageBean>? = null
    var days: Map<String, List<String>>? = null
    var kinds: List<CameraMessageClassifyBean> = emptyList()
    var deleted: Boolean? = null
    override fun updateMessageList(messageList: List<CameraMessageBean>?) { messages = messageList?.toList() }
    override fun updateCalendarData(data: Map<String, List<String>>?) { days = data }
    override fun updateClassifyData(data: List<CameraMessageClassifyBean>) { kinds = data.toList() }
    override fun updateAITags(aiTags: List<AITagBean>?, forceRefresh: Boolean) {}
    override fun deleteCallback(isSuccess: Boolean) { deleted = isSuccess }
    override fun showLoading() {}
    override fun hideLoading() {}
  }

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  @After
  fun forgetTheAlarm() = AlarmPopupBridge.clearSession()

  @Test
  fun aMotionAlarmIsListedOnItsDayAndCanBeDeleted() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    AppStart.launch("", seconds = 5)
    val devId = "vdevcam00001"
    LocalCloud.get().reportDps(devId, """{"motion_alarm":true}""")

    val screen = Screen()
    val presenter = CameraMessageCenterPresenter(app, devId, screen)
    idle(1)
    assertEquals(listOf("Motion detected"), screen.kinds.map { it.describe })

    presenter.queryMessageDataList()
    idle(1)
    assertEquals(listOf("Motion detected"), screen.messages!!.map { it.msgTitle })

    val day = SimpleDateFormat("yyyyMMdd", Locale.US)
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
    presenter.queryMessageDataList(day.format(yesterday.time), true)
    idle(1)
    assertTrue(screen.messages!!.isEmpty())

    val now = Calendar.getInstance()
    presenter.queryCalendarData(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)
    idle(1)
    assertEquals(listOf(String.format(Locale.US, "%02d", now.get(Calendar.DAY_OF_MONTH))),
      screen.days!![SimpleDateFormat("yyyyMM", Locale.US).format(now.time)])

    presenter.queryMessageDataList(day.format(now.time), true)
    idle(1)
    presenter.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_ALL)
    assertEquals(1, presenter.waitingDeleteMessageCount)
    presenter.deleteChooseMessages()
    idle(1)
    assertEquals(true, screen.deleted)
    presenter.queryMessageDataList()
    idle(1)
    assertTrue(screen.messages!!.isEmpty())
    presenter.onDestroy()
    LocalCloud.get().reportDps(devId, """{"motion_alarm":false}""")
  }

  /** A day of more alarms than a page: the first page holds 20, scrolling on loads the rest once. */
  @Test
  fun aDayOfManyAlarmsLoadsPageByPage() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    AppStart.launch("", seconds = 5)
    val devId = "vdevcam00001"
    repeat(21) { LocalCloud.get().reportDps(devId, """{"motion_alarm":true}""") }

    val screen = Screen()
    val presenter = CameraMessageCenterPresenter(app, devId, screen)
    presenter.queryMessageDataList()
    idle(1)
    assertEquals(20, screen.messages!!.size)
    presenter.queryMoreMessageDataList()
    idle(1)
    assertEquals(21, screen.messages!!.size)
    screen.messages = null
    presenter.queryMoreMessageDataList()
    idle(1)
    assertEquals(null, screen.messages)

    presenter.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_ALL)
    presenter.deleteChooseMessages()
    idle(1)
    presenter.onDestroy()
    LocalCloud.get().reportDps(devId, """{"motion_alarm":false}""")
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
