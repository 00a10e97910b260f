package com.calverex.smart.activator

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.search.result.ui.view.ThingDeviceStateView
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Result screen, rename and choose room: after a pairing, the added device's edit button
 * opens the edit dialog; a blank name is refused and the dialog stays; a new name and the room
 * chosen there are saved in the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class ResultEditJobTest {

    private fun idle(ms: Long) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun theAddedDeviceIsRenamedFromItsEditDialog() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        val homeId = SDKOperateManager.getSpaceId()
        RouterOperator.goToSearchResult(main, ConfigModeEnum.AP.type, "HomeWifi", "router-pass",
            LocalCloud.get().createActivatorToken(homeId))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity
        while (intent != null && intent.component?.className != SearchResultActivity::class.java.name) intent = app.nextStartedActivity
        val page: FragmentActivity = Robolectric.buildActivity(SearchResultActivity::class.java, intent!!).setup().get()
        idle(4000)
        val list = page.findViewById<RecyclerView>(R.id.rvDeviceList)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        // The added plug's edit button (the tick beside it).
        val state = views(list).filterIsInstance<ThingDeviceStateView>().single()
        views(state).filterIsInstance<ImageView>().first { it.visibility == View.VISIBLE }.performClick()
        idle(200)
        val dialog = ShadowDialog.getLatestDialog()
        val name = views(dialog.window!!.decorView).filterIsInstance<ThingCommonClearEditText>().single()
        val done = { views(dialog.window!!.decorView).filterIsInstance<TextView>()
            .first { it.text == page.getString(R.string.action_done) }.performClick() }

        name.setEditTextStr("  ")
        done()
        idle(200)
        assertTrue(dialog.isShowing)

        // A room of the home other than the one the plug was put in.
        val room = ThingHomeSdk.getDataInstance().getHomeRoomList(homeId)
            .first { it.roomId != ThingHomeSdk.getDataInstance().getDeviceRoomBean("vdevplug0002")?.roomId }
        val rooms = views(dialog.window!!.decorView).filterIsInstance<RecyclerView>().single()
        rooms.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), 0)
        rooms.layout(0, 0, 900, 600)
        views(rooms).filterIsInstance<TextView>().first { it.text == room.name }.performClick()
        name.setEditTextStr("Desk plug")
        done()
        idle(500)
        assertTrue(!dialog.isShowing)
        assertEquals("Desk plug", ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0002")!!.name)
        assertEquals(room.roomId, ThingHomeSdk.getDataInstance().getDeviceRoomBean("vdevplug0002")?.roomId)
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
