package com.calverex.smart.family

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Rooms, from the app's start: the route room_manage opens the room manager of the home,
 * which lists its rooms; a room added from the list's footer lands in the home and in the list;
 * an empty room name is refused and nothing is added.
 */
@RunWith(RobolectricTestRunner::class)
class RoomManageJobTest {
    private lateinit var home: HomeBean

    @Before
    fun signInWithHome() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun roomNames(): List<String> {
        var names: List<String> = emptyList()
        ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { names = bean.rooms.map { it.name } }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        return names
    }

    private fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun tap(root: View, text: String) {
        var view = find(root, text) ?: throw AssertionError("no \"$text\" in ${AppStart.screenTexts(root)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    private fun openRooms(): RoomWithTagManagerActivity {
        val main = AppStart.launch("", 3)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "room_manage", Bundle().apply { putLong("homeId", home.homeId) }))
        idle()
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == RoomWithTagManagerActivity::class.java.name }
            ?: throw AssertionError("the room manager was not started")
        val page = Robolectric.buildActivity(RoomWithTagManagerActivity::class.java, intent).setup().get()
        idle()
        return page
    }

    private fun addRoom(page: RoomWithTagManagerActivity, name: String) {
        val list = page.findViewById<RecyclerView>(R.id.mRvcList)
        layout(list)
        tap(list, page.getString(R.string.home_adv_add_room))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.room_name_et).setText(name)
        tap(dialog.window!!.decorView, page.getString(R.string.done))
    }

    @Test
    fun theRoomManagerListsTheHomesRoomsAndAddsOne() {
        val page = openRooms()
        val list = page.findViewById<RecyclerView>(R.id.mRvcList)
        layout(list)
        assertTrue(AppStart.screenTexts(list).toString(), "Kitchen" in AppStart.screenTexts(list))

        addRoom(page, "Office")
        assertTrue(roomNames().toString(), "Office" in roomNames())
        layout(list)
        assertTrue(AppStart.screenTexts(list).toString(), "Office" in AppStart.screenTexts(list))
    }

    @Test
    fun anEmptyRoomNameIsRefused() {
        val page = openRooms()
        val before = roomNames()
        addRoom(page, "   ")
        assertTrue(page.getString(R.string.home_adv_add_room_name_not_empty) in AppStart.screenTexts(ShadowToast.getLatestToast().view!!))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(before, roomNames())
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
