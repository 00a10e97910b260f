package com.calverex.smart.personal

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.fragment.PersonalCenterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Personal centre: the personal centre tab lists its cells from its cell list (the
 * account's head, home management, devices; no online customer service, which the app does not
 * offer); the home management cell opens the home list.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalCenterJobTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val host = Robolectric.buildActivity(FragmentActivity::class.java)

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(app)
        ThingHomeSdk.init(app)
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("centre@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for centre@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("centre@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    /** The cells leave the account's services (online customer service) when the page ends. */
    @After
    fun closeCentre() {
        host.pause().stop().destroy()
    }

    /** Shows the personal centre tab as the app shell shows a tab's fragment. */
    private fun openCentre(): Pair<FragmentActivity, RecyclerView> {
        val host = host.setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PersonalCenterFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = host.findViewById<RecyclerView>(R.id.recycler_view)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return host to rows
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun row(rows: RecyclerView, text: String): View =
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { text in texts(it) }

    @Test
    fun cellsShowAndTheHomeCellOpensTheHomeList() {
        val (host, rows) = openCentre()
        val shown = texts(rows)
        assertTrue(shown.toString(), ThingHomeSdk.getUserInstance().user!!.nickName in shown)
        assertTrue(shown.toString(), app.getString(R.string.family_manage) in shown)
        assertTrue(shown.toString(), app.getString(R.string.thing_device_list_entry) in shown)
        // the app offers no online customer service
        assertFalse(shown.toString(), app.getString(R.string.thing_online_customer_service) in shown)

        row(rows, app.getString(R.string.family_manage)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FamilyManageActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
