package com.calverex.smart.timer.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.LocalTimers
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.timer.ui.activity.TimerActivity
import com.calverex.smart.timer.ui.activity.TimerSettingActivity
import com.calverex.smart.timing.api.AbsDeviceTimerService
import com.calverex.smart.uispecs.component.NumberPicker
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
 * Timers, from the app's start: with the demo account signed in and the main screen up,
 * the device timer service opens the plug's timer list; a timer added on the editor is kept and
 * listed, and a long press deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTimerScreenJobTest {

    /** The device's timers as the cloud keeps them. */
    private fun cloudTimers(): List<AlarmTimerBean> = LocalTimers.get().list("vdevplug0001", null)

    private fun layOut(list: RecyclerView) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun addListAndDeleteATimerOnTheTimerScreens() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val panel = AppStart.launch("", seconds = 5)
        MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceTimerService>(AbsDeviceTimerService::class.java.name)
            .gotoDeviceTimer(panel, "vdevplug0001", "Timer", "Living room plug", 0, "")
        shadowOf(Looper.getMainLooper()).idle()
        val listIntent = shadowOf(panel).nextStartedActivity
        assertEquals(TimerActivity::class.java.name, listIntent.component?.className)

        val timers = Robolectric.buildActivity(TimerActivity::class.java, listIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, timers.findViewById<View>(R.id.rl_list_background_tips).visibility)

        // add a timer: 07:30, switch on
        timers.findViewById<View>(R.id.tv_empty_func).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val add = shadowOf(timers).nextStartedActivityForResult
        assertEquals(TimerSettingActivity::class.java.name, add.intent.component?.className)
        val editor = Robolectric.buildActivity(TimerSettingActivity::class.java, add.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<NumberPicker>(R.id.np_hour).setValue(7)
        editor.findViewById<NumberPicker>(R.id.np_minute).setValue(30)
        editor.findViewById<NumberPicker>(R.id.np_meridiem).setValue(0)
        editor.findViewById<Toolbar>(R.id.toolbar_top_view).menu.performIdentifierAction(R.id.action_menu_save, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val kept = cloudTimers()
        assertEquals(listOf("07:30"), kept.map { it.time })
        assertEquals("""{"1":true}""", kept[0].value)

        // back on the list, the new timer is shown
        shadowOf(timers).receiveResult(add.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = timers.findViewById<RecyclerView>(R.id.rv_lv_clock_time)
        assertEquals(View.VISIBLE, list.visibility)
        layOut(list)
        assertEquals(1, list.adapter!!.itemCount)

        // a long press deletes it
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cloudTimers().isEmpty())
        assertEquals(View.VISIBLE, timers.findViewById<View>(R.id.rl_list_background_tips).visibility)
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
