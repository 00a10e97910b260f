package com.calverex.smart.message

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.EntryJobs
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import com.calverex.smart.message.base.widget.calendar.DayPickerView
import com.calverex.smart.message.base.widget.calendar.ThingToolCalendarView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Message center, security alarms by date: the message centre's alarm tab filters the
 * cloud's alarms by the day picked in its calendar; a day without alarms lists none.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityAlarmsByDateTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun <T : View> ViewGroup.layOut(view: T): T {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return view
    }

    /** Opens the date filter, taps the day in its month of the calendar and confirms. */
    private fun pickDay(page: ViewGroup, day: Calendar) {
        page.findViewById<View>(R.id.ll_date_select).performClick()
        val months = page.findViewById<RecyclerView>(R.id.dpv_calendar)
        val position = (day[Calendar.YEAR] - 2016) * 12 + day[Calendar.MONTH]
        months.scrollToPosition(position)
        page.layOut(months)
        val month = months.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
        val cells = (0 until month.childCount).map { month.getChildAt(it) }.filterIsInstance<ViewGroup>()
            .flatMap { week -> (0 until week.childCount).map { week.getChildAt(it) as TextView } }
        cells.single { it.text == day[Calendar.DAY_OF_MONTH].toString() }.performClick()
        page.findViewById<View>(R.id.tv_select_confirm).performClick()
        idle()
    }

    @Test
    fun alarmTabListsTheAlarmsOfThePickedDay() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        EntryJobs.logInWithHome()
        LocalCloud.get().reportDps("vdevgas00001", """{"1":"alarm"}""")

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, MessageRouterConstants.ACTIVITY_MESSAGE_CENTER))
        shadowOf(Looper.getMainLooper()).idle()
        val center = Robolectric.buildActivity(MessageContainerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        idle()
        val page = center.findViewById<View>(R.id.fl_filter_head).parent as ViewGroup
        val list = page.findViewById<RecyclerView>(R.id.rv_message)

        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        pickDay(page, yesterday)
        assertEquals(0, page.layOut(list).adapter!!.itemCount)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_message_none).visibility)

        val today = Calendar.getInstance()
        pickDay(page, today)
        assertEquals(SimpleDateFormat("yyyy.MM.dd").format(today.time), page.findViewById<TextView>(R.id.date_selector_tv).text.toString())
        page.layOut(list)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Kitchen gas detector: Gas", row.findViewById<TextView>(R.id.tv_message_content).text.toString())
    }

    @Test
    fun rangeModeSetAfterConstructionReachesThePicker() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calendar = ThingToolCalendarView(activity).isSingleDateOnly(false)
        assertFalse(calendar.findViewById<DayPickerView>(R.id.dpv_calendar).getDataModel().isSingleDateOnly)
    }
}
