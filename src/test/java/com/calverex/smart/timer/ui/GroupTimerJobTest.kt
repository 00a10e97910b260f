package com.calverex.smart.timer.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.LocalTimers
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.timer.ui.activity.TimerActivity
import com.calverex.smart.timer.ui.activity.TimerSettingActivity
import com.calverex.smart.timing.api.AbsDeviceTimerService
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.SwitchButton
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Timers, for a group, from the app's start: the timer service opens the timer list of a
 * group of the home's two plugs; a timer added on the editor is kept by the cloud for the group
 * and listed, and its switch turns it off there.
 */
@RunWith(RobolectricTestRunner::class)
class GroupTimerJobTest {

    @After
    fun clearTimers() = LocalTimers.get().reset()

    @Test
    fun aTimerAddedForAGroupIsKeptListedAndSwitchedOff() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevplug0003","name":"Desk plug","productId":"plug0001","dps":{"1":false}}"""), homeId)
        var groupId = 0L
        ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plugs", listOf("vdevplug0001", "vdevplug0003"),
            object : IThingResultCallback<Long> {
                override fun onSuccess(result: Long?) { groupId = result!! }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })

        MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceTimerService>(AbsDeviceTimerService::class.java.name)
            .gotoGroupTimer(main, groupId, "Timer", "Plugs", 0, "")
        shadowOf(Looper.getMainLooper()).idle()
        val listIntent = shadowOf(main).nextStartedActivity
        assertEquals(TimerActivity::class.java.name, listIntent.component?.className)
        val timers = Robolectric.buildActivity(TimerActivity::class.java, listIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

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
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val kept = LocalTimers.get().list(groupId.toString(), null)
        assertEquals(listOf("07:30"), kept.map { it.time })
        assertEquals("""{"1":true}""", kept[0].value)

        shadowOf(timers).receiveResult(add.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = timers.findViewById<RecyclerView>(R.id.rv_lv_clock_time)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchButton>(R.id.sb_timer_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, LocalTimers.get().list(groupId.toString(), null)[0].status)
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
