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

/**
 * Issue 19, job 5: the value-added service's notice-method picker, opened through the running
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
