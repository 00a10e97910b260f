package com.calverex.smart.scene.device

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
import com.calverex.smart.scene.construct.detail.ActionDialogFragment
import com.calverex.smart.scene.construct.detail.DetailActionAdapter
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.choose.DeviceChooseFragment
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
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
 * In the scene editor of the running app, "add action" → "control a device" opens
 * the device choice with the pages its container offers (the home's rooms and their devices);
 * choosing a device opens its function list.
 */
@RunWith(RobolectricTestRunner::class)
class ActionDeviceChooseJobTest {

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
    fun aDeviceActionIsChosenFromTheHomesRooms() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "addScene", Bundle()))
        run(500)
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        runUntil { editor.viewModel.sceneDetail.value != null }

        // "Add action", then the device item of the action picker.
        val actions = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_action) as SceneDetailActionFragment
        actions.binding.ivActionAdd.performClick()
        run(1000)
        val picker = actions.childFragmentManager.findFragmentByTag(ActionDialogFragment::class.java.name) as ActionDialogFragment
        val items = picker.requireView().findViewById<RecyclerView>(R.id.rv_detail_action)
        runUntil { (items.adapter?.itemCount ?: 0) > 0 }
        val deviceItem = (items.adapter as DetailActionAdapter).currentList.indexOfFirst { it.actionType == "dpIssue" }
        assertTrue("no device action on offer", deviceItem >= 0)
        items.layOut()
        items.findViewHolderForAdapterPosition(deviceItem)!!.itemView.performClick()
        run(500)

        val chooseIntent = shadowOf(editor).nextStartedActivity ?: throw AssertionError("no device choice started")
        assertEquals(DeviceChooseActivity::class.java.name, chooseIntent.component?.className)
        val choose = Robolectric.buildActivity(DeviceChooseActivity::class.java, chooseIntent).setup().visible().get()
        runUntil { choose.binding.vpChooseDevice.adapter != null }
        val rooms = choose.binding.vpChooseDevice.adapter!!
        val roomNames = (0 until rooms.count).map { rooms.getPageTitle(it).toString() }
        assertTrue(roomNames.toString(), "Living room" in roomNames)
        val living = roomNames.indexOf("Living room")
        choose.binding.vpChooseDevice.currentItem = living
        run(1000)
        val page = choose.supportFragmentManager.fragments.filterIsInstance<DeviceChooseFragment>().first { it.roomPosition == living }
        val devices = page.binding.rvDeviceChoose
        runUntil { (devices.adapter?.itemCount ?: 0) > 0 }
        devices.layOut()
        val plug = (0 until devices.childCount).map { devices.getChildAt(it) }.first { "Living room plug" in texts(it) }
        plug.performClick()
        run(500)
        val functions = shadowOf(choose).nextStartedActivity ?: throw AssertionError("no function list started")
        assertEquals(ActionDatapointListActivity::class.java.name, functions.component?.className)
        assertEquals("vdevplug0001", functions.getStringExtra("extra_device_id"))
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
