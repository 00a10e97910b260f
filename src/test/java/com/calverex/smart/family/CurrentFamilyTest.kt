package com.calverex.smart.family

import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.family.business.DefaultFamilyLogicPlugin
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Homes: the family service found through the service registry follows the account's
 * homes; shifting home tells its observers and gives the new home's rooms; the default family
 * logic counts a home still named by default and with no rooms as incomplete.
 */
@RunWith(RobolectricTestRunner::class)
class CurrentFamilyTest {

    private fun createHome(name: String, rooms: List<String>): HomeBean {
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", rooms, object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        return home!!
    }

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("family@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for family@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("family@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    @Test
    fun shiftingHomeTellsObserversAndGivesItsRooms() {
        val first = createHome("Flat", listOf("Kitchen"))
        val second = createHome("Cottage", listOf("Attic", "Cellar"))
        val service = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        assertNotNull(service)
        assertEquals(first.homeId, service.currentHomeId)

        var shifted = 0L
        service.registerFamilyShiftObserver(OnFamilyChangeObserver { id, _ -> shifted = id })
        service.shiftCurrentFamily(second.homeId, second.name)

        assertEquals(second.homeId, shifted)
        assertEquals("Cottage", service.currentHomeName)
        assertEquals(listOf("Attic", "Cellar"), service.currentHomeRoomList.map { it.name }.sorted())
    }

    @Test
    fun defaultNamedHomeWithoutRoomsIsIncomplete() {
        val context = RuntimeEnvironment.getApplication()
        val defaultName = context.getString(com.aldano.R.string.thing_home_default_home_name)
        val logic = DefaultFamilyLogicPlugin(context)
        // The devices of this machine (and their rooms) join the first home made: make it first.
        createHome("Flat", listOf("Kitchen"))
        assertFalse(logic.isHomeInfoCompleted(createHome(defaultName, emptyList())))
        assertTrue(logic.isHomeInfoCompleted(createHome(defaultName, listOf("Hall"))))
    }
}
