package com.calverex.smart.family

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsManagerActivity
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsSetActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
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
 * A home's permissions, from the home list: the home's settings open the permission page; its
 * switch turns permissions on, which shows the roles and the add-role button, and going back
 * answers 10010 with the change; adding a role opens the role's settings.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyPermissionJobTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(page: Activity): List<String> {
        val rows = page.findViewById<RecyclerView>(R.id.rcvFamilyPmsList)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        return AppStart.screenTexts(rows)
    }

    private fun find(root: View, predicate: (View) -> Boolean): View? {
        if (predicate(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), predicate)?.let { return it }
        return null
    }

    @Test
    fun permissionsTurnedOnShowTheRolesAndAnswerTheSettings() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {}
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "family_manage"))
        idle()
        val list = Robolectric.buildActivity(FamilyManageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        list.onItemClick(list.findViewById(R.id.srv_family_list), 0)
        idle()
        val settings = Robolectric.buildActivity(FamilySettingActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        idle()
        settings.onPermissionClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(FamilyPmsManagerActivity::class.java.name, opened.component?.className)

        val page = Robolectric.buildActivity(FamilyPmsManagerActivity::class.java, opened).setup().get()
        idle()
        assertTrue(texts(page).toString(), texts(page).contains(page.getString(R.string.family_perms_manage)))
        assertTrue(!texts(page).contains(page.getString(R.string.thing_manager)))

        val switch = find(page.findViewById(R.id.rcvFamilyPmsList)) { it is CompoundButton } as CompoundButton
        switch.performClick()
        idle()
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf(
            page.getString(R.string.thing_manager), page.getString(R.string.family_ordinary_member), page.getString(R.string.family_perms_add_role))))

        val add = find(page.findViewById(R.id.rcvFamilyPmsList)) { it is TextView && it.text == page.getString(R.string.family_perms_add_role) }!!
        (add.parent.parent as View).performClick()
        idle()
        val role = shadowOf(page).nextStartedActivity
        assertEquals(FamilyPmsSetActivity::class.java.name, role.component?.className)
        val rolePage = Robolectric.buildActivity(FamilyPmsSetActivity::class.java, role).setup().get()
        idle()
        assertTrue(AppStart.screenTexts(rolePage.window.decorView).contains(rolePage.getString(R.string.family_perms_custom_role)))

        page.onBackPressed()
        idle()
        assertEquals(10010, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("hasChangedFamilyPermission", false))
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
