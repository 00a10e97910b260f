package com.calverex.smart.group

import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.GroupDeviceBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The group rule: a device whose product takes no groups, or a device shared with the user,
 * can't start a group; the devices offered for a new group are the home's devices of the same
 * product.
 */
@RunWith(RobolectricTestRunner::class)
class GroupCompatibilityRuleTest {
    private var homeId = 0L

    @Before
    fun signInWithHome() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("group@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for group@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("group@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        val cloud = LocalCloud.get()
        cloud.addMachineDevice(JSONObject("""{"devId":"lamp1","productId":"p_lamp","dps":{"1":false}}"""), homeId)
        cloud.addMachineDevice(JSONObject("""{"devId":"lamp2","productId":"p_lamp","dps":{"1":false}}"""), homeId)
        cloud.addMachineDevice(JSONObject("""{"devId":"fan1","productId":"p_fan","dps":{"1":false}}"""), homeId)
        cloud.addMachineDevice(JSONObject("""{"devId":"sensor1","productId":"p_sensor","dps":{"1":false}}"""), homeId)
        ThingHomeSdk.getDataInstance().getDeviceBean("sensor1").productBean.isSupportGroup = false
        ThingGroupCoreKit.setRelationId(homeId)
    }

    @Test
    fun aDeviceOfAProductWithoutGroupsCannotStartAGroup() {
        val groups = GroupManagerImpl()
        assertEquals(true, groups.isSupportCreateGroup("lamp1"))
        assertEquals(false, groups.isSupportCreateGroup("sensor1"))
        assertEquals(false, groups.isSupportCreateGroup("nope"))

        var offered: List<String>? = null
        ThingGroupCoreKit.queryDeviceListToAddGroup(0, "p_lamp", object : IThingResultCallback<MutableList<GroupDeviceBean>> {
            override fun onSuccess(result: MutableList<GroupDeviceBean>?) { offered = result!!.map { it.deviceBean.devId } }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        assertEquals(listOf("lamp1", "lamp2"), offered)
    }
}
