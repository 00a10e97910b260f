package com.calverex.smart.outdoor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.MicroContext
import com.calverex.smart.outdoor.activity.PushOperatorActivity
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.outdoor.activity.PhoneBuyActivity
import com.calverex.smart.outdoor.bean.ThirdPartTask
import com.calverex.smart.outdoor.bean.event.ValuesAddedEvent
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The value-added service's notice-method picker, opened through the running
 * app's service registry: app push comes checked as asked; the SMS entry asks an account without
 * a phone number to bind one first; Next hands the chosen methods back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class NoticeMethodJobTest {

  @Test
  fun pickerHandsBackTheChosenNoticeMethods() {
    val main = MainScreen.start()
    val service = MicroContext.findServiceByInterface<ValuesAddService>(ValuesAddService::class.java.name)
    val asked = mutableMapOf("choosePush" to true, "choosePhone" to false, "chooseSms" to false)
    var chosen: Map<String, Boolean>? = null
    service.selectAlarmMode(main, asked) { chosen = it }
    MainScreen.run(300)

    val started = shadowOf(main).nextStartedActivity
    assertEquals(PushOperatorActivity::class.java.name, started.component?.className)
    val page = Robolectric.buildActivity(PushOperatorActivity::class.java, started).setup().get()
    val list = page.findViewById<RecyclerView>(R.id.rv_func_list)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    list.getChildAt(2).performClick()
    MainScreen.run(300)
    val dialog = ShadowDialog.getLatestDialog()
    assertTrue(dialog.isShowing)
    dialog.dismiss()

    page.findViewById<TextView>(R.id.tv_right_color).performClick()
    MainScreen.run(300)
    assertEquals(mapOf("choosePush" to true, "choosePhone" to false, "chooseSms" to false), chosen)
    assertTrue(page.isFinishing)
  }

  /**
   * A scene's action list opens the picker through the route: an account with a phone number but
   * no call notices left gets the call package's purchase page, and the call method is left out.
   */
  @Test
  fun routeWithNoCallsLeftOpensThePurchaseEntry() {
    val main = MainScreen.start()
    val user = ThingHomeSdk.getUserInstance()
    val done = object : IResultCallback {
      override fun onSuccess() {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    }
    user.sendBindVerifyCode("82", "1012345678", done)
    val code = ShadowLog.getLogs().mapNotNull {
      Regex("verification code for 1012345678 .*: (\\d{6})").find(it.msg)?.groupValues?.get(1)
    }.last()
    user.bindMobile("82", "1012345678", code, done)

    UrlRouter.execute(UrlBuilder(main, "target_values_added_services")
      .putString("taskTag", "sceneTag")
      .putString("actionArray", """[{"actionExecutor":"appPushTrigger"},{"actionExecutor":"mobileVoiceSend"}]"""))
    MainScreen.run(300)
    val page = Robolectric.buildActivity(PushOperatorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    MainScreen.run(300)
    val list = page.findViewById<RecyclerView>(R.id.rv_func_list)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    list.getChildAt(1).performClick()

    val buy = shadowOf(page).nextStartedActivityForResult
    assertEquals(PhoneBuyActivity::class.java.name, buy.intent.component?.className)
    assertEquals(PhoneBuyActivity.PHONE_FLAG, buy.requestCode)
    val buyPage = Robolectric.buildActivity(PhoneBuyActivity::class.java, buy.intent).setup().get()
    assertEquals(page.getString(R.string.scene_phone_notice_service),
      buyPage.findViewById<TextView>(R.id.tv_scene_notice_service).text.toString())
    buyPage.findViewById<ImageView>(R.id.iv_close).performClick()
    assertTrue(buyPage.isFinishing)

    var handed: ThirdPartTask? = null
    val taskAdded = ThingLiveBus.of(ValuesAddedEvent::class.java).taskAdded()
    val observer = Observer<ThirdPartTask> { handed = it }
    taskAdded.observeForever(observer)
    page.findViewById<TextView>(R.id.tv_right_color).performClick()
    MainScreen.run(300)
    taskAdded.removeObserver(observer)
    assertEquals("sceneTag", handed?.taskTag)
    assertTrue(handed!!.tasks, handed!!.tasks.contains("appPushTrigger") && !handed!!.tasks.contains("mobileVoiceSend"))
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
