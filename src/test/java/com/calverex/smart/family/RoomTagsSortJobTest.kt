package com.calverex.smart.family

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sorting rooms by tag, from the app's start: the room manager's sort icon opens the sort page;
 * a room dragged by its handle onto another's place and saved with Done becomes the home's room
 * order; a room without devices deleted there leaves the home.
 */
@RunWith(RobolectricTestRunner::class)
class RoomTagsSortJobTest {
    private lateinit var home: HomeBean

    @Before
    fun signInWithHome() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen", "Office", "Bath"), object : IThingHomeResultCallback {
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

    private fun layout(page: RoomWithTagManagerActivity): View {
        val root = page.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root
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

    /** The room manager from the route, then its sort page from the toolbar's sort icon. */
    private fun openSort(): RoomWithTagManagerActivity {
        val main = AppStart.launch("", 3)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "room_manage", Bundle().apply { putLong("homeId", home.homeId) }))
        idle()
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == RoomWithTagManagerActivity::class.java.name }
            ?: throw AssertionError("the room manager was not started")
        val page = Robolectric.buildActivity(RoomWithTagManagerActivity::class.java, intent).setup().get()
        idle()
        layout(page)
        page.findViewById<com.calverex.smart.widget.common.toolbar.ThingCommonToolbar>(R.id.toolbar).getRightAction(0).performClick()
        // the page change runs with the app's frames
        AppStart.run(1)
        val root = layout(page)
        assertEquals(
            page.getString(R.string.thing_adv_home_all_roomlist_manager_title),
            page.findViewById<com.calverex.smart.widget.common.toolbar.ThingCommonToolbar>(R.id.toolbar).titleView.text.toString())
        find(root, "Bath") ?: throw AssertionError("no rooms on the sort page: ${AppStart.screenTexts(root)}")
        return page
    }

    private fun rowOf(root: View, room: String): View {
        var view = find(root, room)!!
        while (view.findViewById<View>(R.id.iv_drag) == null) view = view.parent as View
        return view
    }

    private fun centre(view: View): Pair<Float, Float> {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return Pair(location[0] + view.width / 2f, location[1] + view.height / 2f)
    }

    private fun touch(page: RoomWithTagManagerActivity, action: Int, at: Pair<Float, Float>) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, at.first, at.second, 0)
        page.dispatchTouchEvent(event)
        event.recycle()
        idle()
    }

    @Test
    fun aRoomDraggedOntoAnothersPlaceIsSavedAsTheHomesOrder() {
        val page = openSort()
        val before = roomNames()
        val root = layout(page)
        val handle = rowOf(root, "Bath").findViewById<View>(R.id.iv_drag)
        val target = centre(rowOf(root, "Kitchen"))
        touch(page, MotionEvent.ACTION_DOWN, centre(handle))
        touch(page, MotionEvent.ACTION_MOVE, target)
        touch(page, MotionEvent.ACTION_UP, target)
        tap(layout(page), page.getString(R.string.action_done))
        assertEquals(listOf("Bath") + before.filter { it != "Bath" }, roomNames())
    }

    @Test
    fun aRoomWithoutDevicesIsDeletedFromTheSortPage() {
        val page = openSort()
        val before = roomNames()
        rowOf(layout(page), "Office").findViewById<View>(R.id.iv_delete).performClick()
        idle()
        assertEquals(before - "Office", roomNames())
        assertEquals(null, find(layout(page), "Office"))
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
