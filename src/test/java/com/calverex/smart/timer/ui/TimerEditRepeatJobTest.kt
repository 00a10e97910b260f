package com.calverex.smart.timer.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.LocalTimers
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.timer.ui.activity.AlarmOptionActivity
import com.calverex.smart.timer.ui.activity.TimerActivity
import com.calverex.smart.timer.ui.activity.TimerSettingActivity
import com.calverex.smart.timing.api.AbsDeviceTimerService
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Editing a timer and its repeat days, from the app's start: a timer of the plug that the
 * cloud keeps is opened from the plug's timer list; the repeat page ticks Monday to Friday, and
 * saving updates that timer in the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class TimerEditRepeatJobTest {

    @After
    fun clearTimers() = LocalTimers.get().reset()

    @Test
    fun aTimerGetsWeekdaysOnTheRepeatPage() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val panel = AppStart.launch("", seconds = 5)
        val id = LocalTimers.get().add(ThingTimerBuilder.Builder().devId("vdevplug0001")
            .actions("""{"time": "07:30","dps":{"1":true}}""").build())

        MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceTimerService>(AbsDeviceTimerService::class.java.name)
            .gotoDeviceTimer(panel, "vdevplug0001", "Timer", "Living room plug", 0, "")
        shadowOf(Looper.getMainLooper()).idle()
        val timers = Robolectric.buildActivity(TimerActivity::class.java, shadowOf(panel).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = timers.findViewById<RecyclerView>(R.id.rv_lv_clock_time)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = shadowOf(timers).nextStartedActivityForResult
        assertEquals(TimerSettingActivity::class.java.name, edit.intent.component?.className)
        val editor = Robolectric.buildActivity(TimerSettingActivity::class.java, edit.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        editor.findViewById<View>(R.id.rl_add_alarm_repeat_layout).performClick()
        val choose = shadowOf(editor).nextStartedActivityForResult
        assertEquals(AlarmOptionActivity::class.java.name, choose.intent.component?.className)
        val days = Robolectric.buildActivity(AlarmOptionActivity::class.java, choose.intent).setup().get()
        val dayList = days.findViewById<RecyclerView>(R.id.rv_choose_clock_day)
        dayList.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        dayList.layout(0, 0, 1080, 1920)
        for (day in 1..5) dayList.findViewHolderForAdapterPosition(day)!!.itemView.performClick()
        days.onBackPressed()
        shadowOf(editor).receiveResult(choose.intent, shadowOf(days).resultCode, shadowOf(days).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(editor.getString(R.string.weekday),
            editor.findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).text.toString())

        editor.findViewById<Toolbar>(R.id.toolbar_top_view).menu.performIdentifierAction(R.id.action_menu_save, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val kept = LocalTimers.get().list("vdevplug0001", null)
        assertEquals(listOf(id.toString()), kept.map { it.timerId })
        assertEquals("0111110", kept[0].loops)
        assertEquals("07:30", kept[0].time)
    }

    @Test
    fun tickedDaysSurviveARecreatedRepeatPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlarmOptionActivity::class.java)
            .putExtra(AlarmOptionActivity.EXTRA_CHOOSE_DAY_MODE, "1000000")
        val controller = Robolectric.buildActivity(AlarmOptionActivity::class.java, intent).setup()
        val dayList = controller.get().findViewById<RecyclerView>(R.id.rv_choose_clock_day)
        dayList.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        dayList.layout(0, 0, 1080, 1920)
        dayList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // A configuration change recreates the page from its saved state before the user goes back.
        controller.recreate()
        val days = controller.get()
        days.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(days).resultCode)
        assertEquals("1100000", shadowOf(days).resultIntent.getStringExtra(AlarmOptionActivity.EXTRA_CHOOSE_DAY_MODE))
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
