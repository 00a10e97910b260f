package com.calverex.smart.message

import android.app.Activity
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.EntryJobs
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.LocalMessageCenter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbListActivity
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Do-not-disturb, from its route: "push_setting" opens the push settings; the schedule row
 * opens a new period, whose save stores it in the cloud and leads to the period list, where the
 * do-not-disturb switch is turned on in the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class NoDisturbRouteTest {

    /** Logs in and follows "push_setting" to the schedule row, which opens a new period. */
    private fun openNewPeriod(): NoDisturbSettingActivity {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        EntryJobs.logInWithHome()

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, MessageRouterConstants.ACTIVITY_PUSH_SETTING))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(NodisturbSwitchActivity::class.java.name, started.component?.className)

        val settings = Robolectric.buildActivity(NodisturbSwitchActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val alarms = settings.findViewById<RecyclerView>(R.id.rv_message_switch)
        alarms.measure(0, 0)
        alarms.layout(0, 0, 1080, 1920)
        val schedule = (0 until alarms.adapter!!.itemCount).map { alarms.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.menu_list_title).text == settings.getString(R.string.message_dnd_schedule) }
        assertEquals(settings.getString(R.string.thing_message_alarm_dnd_schedule_none),
            schedule.findViewById<TextView>(R.id.menu_list_sub_title).text.toString())
        schedule.performClick()
        val addIntent = shadowOf(settings).nextStartedActivity
        assertEquals(NoDisturbSettingActivity::class.java.name, addIntent.component?.className)
        return Robolectric.buildActivity(NoDisturbSettingActivity::class.java, addIntent).setup().get()
    }

    @Test
    fun routeAddsAPeriodAndSwitchesDoNotDisturbOn() {
        val add = openNewPeriod()
        add.findViewById<TextView>(R.id.tv_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val periods = LocalMessageCenter.get().dndList()
        assertEquals(1, periods.size)
        assertEquals("23:00", periods[0].startTime)
        assertEquals("07:00", periods[0].endTime)
        val listIntent = shadowOf(add).nextStartedActivity
        assertEquals(NoDisturbListActivity::class.java.name, listIntent.component?.className)

        val list = Robolectric.buildActivity(NoDisturbListActivity::class.java, listIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewById<CompoundButton>(R.id.sb_message_check).isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(LocalMessageCenter.get().isDndOpen)
    }

    @Test
    fun aPeriodForChosenDevicesWithNoneChosenIsNotSaved() {
        val add = openNewPeriod()
        // The device choice screen stores "chosen devices" when the user leaves "all devices".
        PreferencesUtil.set("nodisturb_select_all", false)
        add.findViewById<TextView>(R.id.tv_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(add.getString(R.string.message_dnd_select_device),
            ShadowDialog.getLatestDialog().findViewById<TextView>(com.calverex.smart.uispecs.R.id.uispecs_dialog_message).text.toString())
        assertTrue(LocalMessageCenter.get().dndList().isEmpty())
        assertNull(shadowOf(add).nextStartedActivity)
    }
}
