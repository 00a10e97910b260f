package com.calverex.smart.scene.condition

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TimePicker
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.condition.timer.TimerActivity
import com.calverex.smart.scene.condition.timer.TimerOptionActivity
import com.calverex.smart.scene.construct.detail.ActionDialogFragment
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new scene's schedule is set through the real pickers — the editor's condition
 * list, the schedule page (time) and its repeat page (week days) — and lands in the edited scene;
 * a delay action is set through the action list and the delay page, which refuses a zero delay.
 */
@RunWith(RobolectricTestRunner::class)
class TimerConditionJobTest {

    private fun runUntil(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity ?: throw AssertionError("no screen started")
        assertEquals(type.name, started.component?.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** Clicks row [position] of a list that has not been laid out, as a tap on that row would. */
    private fun tapRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        @Suppress("UNCHECKED_CAST")
        val holder = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    /** Starts the app logged in and opens the editor on a new scene by the scene module's route. */
    private fun newScene(): SceneDetailActivity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "createSmartScene", Bundle()))
        AppStart.run(1)
        val editor = open(main, SceneDetailActivity::class.java)
        runUntil { editor.viewModel.sceneDetail.value != null }
        return editor
    }

    @Test
    fun aScheduleIsPickedWithItsTimeAndRepeatDays() {
        val editor = newScene()

        // "Add condition" lists the condition types; the schedule row opens the schedule page.
        val conditions = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_condition) as SceneDetailConditionFragment
        conditions.requireView().findViewById<View>(R.id.iv_condition_add).performClick()
        runUntil { conditions.childFragmentManager.findFragmentByTag(ConditionDialogFragment::class.java.name) != null }
        val picker = conditions.childFragmentManager.findFragmentByTag(ConditionDialogFragment::class.java.name)!!
        val types = picker.requireView().findViewById<RecyclerView>(R.id.rv_detail_condition)
        runUntil { (types.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val items = (types.adapter as ListAdapter<ConditionItem, *>).currentList
        tapRow(types, items.indexOfFirst { it.type == 6 })
        val timer = open(editor, TimerActivity::class.java)
        AppStart.run(1)

        timer.findViewById<TimePicker>(R.id.picker_time).apply { hour = 7; minute = 30 }
        // The repeat page: Monday and Friday ticked, its answer handed back to the schedule page.
        timer.findViewById<View>(R.id.cell_loop).performClick()
        val optionIntent = shadowOf(timer).nextStartedActivityForResult.intent
        val option = Robolectric.buildActivity(TimerOptionActivity::class.java, optionIntent).setup().get()
        val days = option.findViewById<RecyclerView>(R.id.rv_timer_option)
        tapRow(days, 1)
        tapRow(days, 5)
        @Suppress("DEPRECATION")
        option.onBackPressed()
        assertTrue(option.isFinishing)
        shadowOf(timer).receiveResult(optionIntent, Activity.RESULT_OK, shadowOf(option).resultIntent)

        timer.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0).performClick()
        runUntil { timer.isFinishing && editor.viewModel.sceneDetail.value?.conditions?.size == 1 }
        assertTrue(timer.isFinishing)
        val scene = editor.viewModel.sceneDetail.value!!
        val schedule = scene.conditions!!.single()
        assertEquals(6, schedule.entityType)
        val expr = schedule.expr.single() as Map<*, *>
        assertEquals("07:30", expr["time"])
        assertEquals("0100010", expr["loops"])
        assertEquals(SceneType.SCENE_TYPE_AUTOMATION, scene.sceneType())
    }

    @Test
    fun aDelayIsPickedAndAZeroDelayRefused() {
        val editor = newScene()
        val actions = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_action) as SceneDetailActionFragment
        actions.requireView().findViewById<View>(R.id.iv_action_add).performClick()
        runUntil { actions.childFragmentManager.findFragmentByTag(ActionDialogFragment::class.java.name) != null }
        val list = actions.childFragmentManager.findFragmentByTag(ActionDialogFragment::class.java.name)!!
            .requireView().findViewById<RecyclerView>(R.id.rv_detail_action)
        runUntil { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        tapRow(list, (list.adapter as ListAdapter<ActionItem, *>).currentList.indexOfFirst { it.actionType == "delay" })
        val delay = open(editor, DelayActivity::class.java)
        val next = delay.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)

        next.performClick()
        assertFalse(delay.isFinishing)
        delay.binding.pickerHour.value = 1
        delay.binding.pickerMinute.value = 5
        delay.binding.pickerSecond.value = 30
        next.performClick()
        runUntil { editor.viewModel.sceneDetail.value?.actions?.size == 1 }
        assertTrue(delay.isFinishing)
        val action = editor.viewModel.sceneDetail.value!!.actions!!.single()
        assertEquals("delay", action.actionExecutor)
        assertEquals(mapOf("minutes" to "65", "seconds" to "30"), action.executorProperty)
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
