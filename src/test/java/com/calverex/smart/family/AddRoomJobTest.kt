package com.calverex.smart.family

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.UpdateNameActivity
import com.calverex.smart.family.utils.DataConvertUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Homes, rooms: a room added on the name page lands in the home; an empty room name is
 * refused on the page and nothing is added.
 */
@RunWith(RobolectricTestRunner::class)
class AddRoomJobTest {
    private lateinit var home: HomeBean

    @Before
    fun signInWithHome() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("rooms@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for rooms@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("rooms@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
    }

    private fun addRoom(name: String): UpdateNameActivity {
        val familyBean: FamilyBean = DataConvertUtil.convertToFamilyBean(home)
        val intent = Intent(RuntimeEnvironment.getApplication(), UpdateNameActivity::class.java)
            .putExtra(UpdateNameActivity.TYPE, UpdateNameActivity.TYPE_ADD_ROOM)
            .putExtra("familybean", familyBean)
        val page = Robolectric.buildActivity(UpdateNameActivity::class.java, intent).setup().get()
        page.findViewById<EditText>(R.id.et_room_name).setText(name)
        page.findViewById<TextView>(R.id.tv_right_color).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun roomNames(): List<String> = ThingHomeSdk.getDataInstance().getHomeBean(home.homeId).rooms.map { it.name }

    @Test
    fun addedRoomLandsInHome() {
        val page = addRoom("Garage")
        assertTrue(page.isFinishing)
        assertEquals(UpdateNameActivity.RESULT_ADD_ROOM_NAME, shadowOf(page).resultCode)
        assertEquals("Garage", shadowOf(page).resultIntent.getStringExtra(UpdateNameActivity.INTENT_DATA_ADD_ROOM_NAME))
        assertTrue("Garage" in roomNames())
    }

    @Test
    fun emptyRoomNameIsRefused() {
        val before = roomNames()
        val page = addRoom("")
        assertFalse(page.isFinishing)
        assertEquals(page.getString(R.string.room_name_not_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(before, roomNames())
    }
}
