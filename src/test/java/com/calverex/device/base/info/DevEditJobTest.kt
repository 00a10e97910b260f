package com.calverex.device.base.info

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.device.base.info.activity.ConfigPositionActivity
import com.calverex.device.base.info.activity.DevEditActivity
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The device's edit page and its room, from the app's start: the "dev_base_info" route
 * opens the plug's edit page, which knows the plug's room; the "dev_config_position" route lists
 * the home's rooms with the plug's room chosen; choosing another room and saving moves the plug
 * there, and un-choosing its room and saving takes it out of every room.
 */
@RunWith(RobolectricTestRunner::class)
class DevEditJobTest {

    private fun start(): Activity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        return AppStart.launch("", seconds = 5)
    }

    private fun positionPage(from: Activity): ConfigPositionActivity {
        val room = ThingHomeSdk.getDataInstance().getDeviceRoomBean(PLUG)
        UrlRouter.execute(UrlRouter.makeBuilder(from, "dev_config_position", Bundle().apply {
            putString(ConfigPositionActivity.INTENT_ACTION_DEVICEID, PLUG)
            putLong(ConfigPositionActivity.INTENT_ACTION_ROOMID, room?.roomId ?: -1L)
        }))
        AppStart.run(1)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ConfigPositionActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ConfigPositionActivity::class.java, intent).setup().get()
    }

    private fun rooms(page: ConfigPositionActivity): List<View> {
        val list = page.findViewById<RecyclerView>(R.id.rv_recycler_rooms)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.tv_room_name).text.toString()

    @Test
    fun editPageKnowsTheRoomAndThePositionPageMovesThePlug() {
        val main = start()
        UrlRouter.execute(UrlRouter.makeBuilder(main, "dev_base_info", Bundle().apply { putString("intent_devid", PLUG) }))
        AppStart.run(1)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DevEditActivity::class.java.name, intent.component?.className)
        val edit = Robolectric.buildActivity(DevEditActivity::class.java, intent).setup().get()
        AppStart.run(1)
        assertEquals("Living room", ViewModelProvider(edit)[DevEditViewModel::class.java].currentRoomName.value)

        val page = positionPage(edit)
        val rows = rooms(page)
        assertTrue(rows.map(::name).containsAll(listOf("Living room", "Bedroom")))
        rows.first { name(it) == "Bedroom" }.performClick()
        page.findViewById<View>(R.id.tv_right_color).performClick()
        AppStart.run(1)
        assertEquals("Bedroom", ThingHomeSdk.getDataInstance().getDeviceRoomBean(PLUG)?.name)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun unchoosingTheRoomTakesThePlugOutOfIt() {
        val main = start()
        val page = positionPage(main)
        rooms(page).first { name(it) == "Living room" }.performClick()
        page.findViewById<View>(R.id.tv_right_color).performClick()
        AppStart.run(1)
        assertNull(ThingHomeSdk.getDataInstance().getDeviceRoomBean(PLUG))
        assertTrue(page.isFinishing)
    }

    companion object {
        private const val PLUG = "vdevplug0001"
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
