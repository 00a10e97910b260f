package com.calverex.smart.plugin.tunihomedevicelistmanager

import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OwnerId
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Home device list: a mini-program asks for the device ids of a home and gets
 * the home's devices (the one it added and those present on this machine); a call without a
 * valid home id is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIHomeDeviceListManagerTest {

    @Test
    fun listsTheDevicesOfAHomeAndRefusesAMissingHome() {
        val app = RuntimeEnvironment.getApplication()
        ThingHomeSdk.init(app)
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("devlist@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for devlist@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("devlist@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"lamp7","productId":"plug0001","dps":{"1":false}}"""), homeId)

        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)
        val (listed, errors) = TUNIPluginCalls.call(context, "TUNIHomeDeviceListManager", "getDeviceIdList",
            TUNIPluginCalls.params(OwnerId::class.java, "ownerId" to homeId))
        val devIds = listed.single().getJSONObject("data").getJSONArray("devIds").toJavaList(String::class.java)
        assertTrue(errors.toString(), "lamp7" in devIds)
        assertEquals(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).map { it.devId }.toSet(), devIds.toSet())

        val (none, refused) = TUNIPluginCalls.call(context, "TUNIHomeDeviceListManager", "getDeviceIdList",
            TUNIPluginCalls.params(OwnerId::class.java, "ownerId" to 0))
        assertEquals(0, none.size)
        assertEquals(TUNIPluginError.INCORRECT_PARAM.code, refused.single().getIntValue("errorCode"))
    }
}
