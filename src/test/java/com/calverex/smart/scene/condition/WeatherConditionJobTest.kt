package com.calverex.smart.scene.condition

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.condition.position.ChooseCityActivity
import com.calverex.smart.scene.condition.weather.WeatherListActivity
import com.calverex.smart.scene.condition.weather.WeatherListData
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment
import com.calverex.smart.scene.model.condition.ConditionItem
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
import org.robolectric.shadows.ShadowLog

/**
 * A weather condition is added from the editor's condition list: the weather
 * kinds the cloud offers, the kind's page with the city picked and a value chosen; the condition
 * lands in the edited scene. Saving with no value chosen keeps the page open.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherConditionJobTest {

    private fun runUntil(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Clicks row [position] of a list that has not been laid out, as a tap on that row would. */
    private fun tapRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        @Suppress("UNCHECKED_CAST")
        val holder = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    @Test
    fun aWeatherConditionIsChosenForACity() {
        // A mainland account (phone code 86): for a foreign account with a map the city cell opens the map instead.
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("weather@test.dev", "", "86", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for weather@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("weather@test.dev", "", "86", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("register failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "createSmartScene", Bundle()))
        AppStart.run(1)
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        runUntil { editor.viewModel.sceneDetail.value != null }

        // "Add condition": the weather row opens the list of weather kinds.
        val conditions = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_condition) as SceneDetailConditionFragment
        conditions.requireView().findViewById<View>(R.id.iv_condition_add).performClick()
        runUntil { conditions.childFragmentManager.findFragmentByTag(ConditionDialogFragment::class.java.name) != null }
        val types = conditions.childFragmentManager.findFragmentByTag(ConditionDialogFragment::class.java.name)!!
            .requireView().findViewById<RecyclerView>(R.id.rv_detail_condition)
        runUntil { (types.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        tapRow(types, (types.adapter as ListAdapter<ConditionItem, *>).currentList.indexOfFirst { it.type == 3 })
        val listIntent = shadowOf(editor).nextStartedActivity
        assertEquals(WeatherListActivity::class.java.name, listIntent.component?.className)
        val list = Robolectric.buildActivity(WeatherListActivity::class.java, listIntent).setup().get()
        val kinds = list.findViewById<RecyclerView>(R.id.rv_weather_list)
        runUntil { (kinds.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val items = (kinds.adapter as ListAdapter<WeatherListData, *>).currentList
        assertEquals(listOf("temp", "humidity", "condition", "sunsetrise"), items.map { it.entitySubId })
        tapRow(kinds, items.indexOfFirst { it.entitySubId == "condition" })

        val detailIntent = shadowOf(list).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(WeatherDetailActivity::class.java, detailIntent).setup().get()
        AppStart.run(1)
        // The city cell opens the city picker; Seoul is picked.
        detail.binding.cellLocateCity.performClick()
        val cityIntent = shadowOf(detail).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ChooseCityActivity::class.java, cityIntent).setup().get()
        val cities = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        runUntil { (cities.adapter?.count ?: 0) > 0 }
        cities.performItemClick(null, (0 until cities.adapter.count).first { cities.adapter.getItem(it) == "Beijing" }, 0)
        shadowOf(detail).receiveResult(cityIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        runUntil { detail.binding.cellLocateCity.title == "Beijing" }

        // With no value chosen the page stays open; "rainy" is chosen and saved.
        val next = detail.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)
        next.performClick()
        assertFalse(detail.isFinishing)
        val values = detail.supportFragmentManager.findFragmentById(R.id.fcv_weather_detail)!!.requireView() as ListView
        runUntil { (values.adapter?.count ?: 0) > 0 }
        values.performItemClick(null, (0 until values.adapter.count).first { values.adapter.getItem(it) == "rainy" }, 0)
        next.performClick()
        assertTrue(detail.isFinishing)
        runUntil { editor.viewModel.sceneDetail.value?.conditions?.size == 1 }
        val weather = editor.viewModel.sceneDetail.value!!.conditions!!.single()
        assertEquals(3, weather.entityType)
        assertEquals("condition", weather.entitySubIds)
        assertEquals("1816670", weather.entityId)
        assertEquals(listOf(listOf("\$condition", "==", "rainy")), weather.expr)
        // The kind's page answers OK, which closes the list of kinds too.
        shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, null)
        assertTrue(list.isFinishing)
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
