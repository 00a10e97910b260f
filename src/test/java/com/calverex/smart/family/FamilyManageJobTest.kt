package com.calverex.smart.family

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.AddFamilyActivity
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
import com.calverex.smart.family.utils.DataConvertUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Homes: the route "family_manage" opens the home list with the account's homes; a home
 * tapped there opens its settings with its name; creating a home with an empty name is refused and
 * no home is made.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyManageJobTest {

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("manage@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for manage@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("manage@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    private fun createHome(name: String): HomeBean {
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        return home!!
    }

    private fun homeCount(): Int {
        var count = -1
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>?) { count = homeBeans?.size ?: 0 }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        return count
    }

    @Test
    fun routeOpensHomeListAndATappedHomeOpensItsSettings() {
        createHome("Flat")
        createHome("Cottage")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "family_manage"))
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(caller).nextStartedActivity
        assertEquals(FamilyManageActivity::class.java.name, opened.component?.className)

        val list = Robolectric.buildActivity(FamilyManageActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = list.findViewById<RecyclerView>(R.id.srv_family_list)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        // two homes and the add / join footers
        assertEquals(4, rows.adapter!!.itemCount)

        list.onItemClick(rows, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(list).nextStartedActivity
        assertEquals(FamilySettingActivity::class.java.name, settings.component?.className)
        assertEquals("Cottage", (settings.getSerializableExtra("familyBean") as FamilyBean).familyName)

        val page = Robolectric.buildActivity(FamilySettingActivity::class.java, settings).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val settingRows = page.findViewById<RecyclerView>(R.id.rcv_family_setting)
        assertTrue(settingRows.adapter!!.itemCount > 3)
    }

    @Test
    fun ownerTappingTransferSeesTheMemberPicker() {
        val home = createHome("Flat")
        val intent = Intent(RuntimeEnvironment.getApplication(), FamilySettingActivity::class.java)
            .putExtra("familyBean", DataConvertUtil.convertToFamilyBean(home))
        val page = Robolectric.buildActivity(FamilySettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        page.onTransferClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(picker is ThingCommonDialog && picker.isShowing)
    }

    @Test
    fun homeWithEmptyNameIsRefused() {
        val before = homeCount()
        val page = Robolectric.buildActivity(AddFamilyActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AddFamilyActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<EditText>(R.id.family_create_name)?.setText("")
        page.toolBar.menu.performIdentifierAction(R.id.family_action_save, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page.getString(R.string.family_name_not_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertEquals(before, homeCount())
    }
}
