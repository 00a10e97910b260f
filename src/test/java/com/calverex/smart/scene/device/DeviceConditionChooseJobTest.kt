package com.calverex.smart.scene.device

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment
import com.calverex.smart.scene.construct.detail.DetailConditionAdapter
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListAdapter
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In the scene editor of the running app, "add condition" → "device state" opens
 * the device choice page with the home's rooms and devices; choosing a device lists the data
 * points a condition can watch.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceConditionChooseJobTest {

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun runUntil(check: () -> Boolean) {
        repeat(100) { if (check()) return; run(100) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    @Test
    fun aDeviceConditionIsChosenFromTheHomesRoomsAndItsDataPointsListed() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "addScene", Bundle()))
        run(500)
        val started = shadowOf(main).nextStartedActivity ?: throw AssertionError("no editor started")
        assertEquals(SceneDetailActivity::class.java.name, started.component?.className)
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, started).setup().visible().get()
        runUntil { editor.viewModel.sceneDetail.value != null }

        // "Add condition", then the device-state item of the condition picker.
        val conditions = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_condition) as SceneDetailConditionFragment
        conditions.requireView().findViewById<View>(R.id.iv_condition_add).performClick()
        run(1000)
        val picker = conditions.childFragmentManager.findFragmentByTag(ConditionDialogFragment::class.java.name) as ConditionDialogFragment
        val items = picker.requireView().findViewById<RecyclerView>(R.id.rv_detail_condition)
        runUntil { (items.adapter?.itemCount ?: 0) > 0 }
        val deviceItem = (items.adapter as DetailConditionAdapter).currentList.indexOfFirst { it.type == 1 }
        assertTrue("no device-state condition on offer", deviceItem >= 0)
        items.layOut()
        items.findViewHolderForAdapterPosition(deviceItem)!!.itemView.performClick()
        run(500)

        val chooseIntent = shadowOf(editor).nextStartedActivity ?: throw AssertionError("no device choice started")
        assertEquals(DeviceChooseActivity::class.java.name, chooseIntent.component?.className)
        val choose = Robolectric.buildActivity(DeviceChooseActivity::class.java, chooseIntent).setup().visible().get()
        runUntil { choose.binding.vpChooseDevice.adapter != null }
        // One page per room of the demo home, each listing its devices that a condition can use.
        val rooms = choose.binding.vpChooseDevice.adapter!!
        val roomNames = (0 until rooms.count).map { rooms.getPageTitle(it).toString() }
        assertTrue(roomNames.toString(), "Living room" in roomNames)
        choose.binding.vpChooseDevice.currentItem = roomNames.indexOf("Living room")
        run(1000)
        val page = choose.supportFragmentManager.fragments.filterIsInstance<com.calverex.smart.scene.device.choose.DeviceChooseFragment>()
            .first { it.roomPosition == roomNames.indexOf("Living room") }
        val devices = page.binding.rvDeviceChoose
        runUntil { (devices.adapter?.itemCount ?: 0) > 0 }
        devices.layOut()
        val shown = (0 until devices.childCount).flatMap { texts(devices.getChildAt(it)) }
        assertTrue(shown.toString(), "Living room plug" in shown)

        // Choosing the plug opens its data point list.
        (0 until devices.childCount).map { devices.getChildAt(it) }
            .first { "Living room plug" in texts(it) }.performClick()
        run(500)
        val dpIntent = shadowOf(choose).nextStartedActivity ?: throw AssertionError("no data point list started")
        assertEquals(ConditionDatapointListActivity::class.java.name, dpIntent.component?.className)
        val dpList = Robolectric.buildActivity(ConditionDatapointListActivity::class.java, dpIntent).setup().visible().get()
        val dps = dpList.findViewById<RecyclerView>(com.calverex.smart.scene.device.R.id.rv_datapoint)
        runUntil { (dps.adapter?.itemCount ?: 0) > 0 }
        val dpNames = (dps.adapter as ConditionDatapointListAdapter).currentList.map { it.datapointOption }
        val plugDps = ThingHomeSdk.getDataInstance().getSchema("vdevplug0001").orEmpty().values.mapNotNull { it.name }
        assertTrue("$dpNames / $plugDps", plugDps.isNotEmpty() && plugDps.all { it in dpNames })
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
