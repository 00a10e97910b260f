package com.calverex.smart.activator

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Matter by manual code: a typed setup code is checked, and commissioning puts the waiting
 * Matter device into the home under the name given; a mistyped code is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MatterPairingTest {
    private var homeId = 0L

    @Before
    fun signInWithHome() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("matter@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for matter@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("matter@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"mplug1","meshType":"matter","name":"Matter plug"}"""))
    }

    @Test
    fun manualCodeCommissionsTheMatterDevice() {
        val operate = ThingActivatorCoreKit.getMatterOperateManager()
        assertNull(operate.checkMatterCodeInvalid("3497-011-2333"))
        val payload = operate.checkMatterCodeInvalid("3497-011-2332")!!
        assertEquals(20202021L, payload.setupPinCode)

        var success: DeviceBean? = null
        var error: ThingDeviceActiveErrorBean? = null
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(
            ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.MATTER)
                .setRelationId(homeId).setTimeOut(120).setMatterPayload(payload).setDeviceName("Kitchen plug")
                .setListener(object : IThingDeviceActiveListener {
                    override fun onFind(devId: String?) {}
                    override fun onBind(devId: String?) {}
                    override fun onActiveSuccess(deviceBean: DeviceBean?) { success = deviceBean }
                    override fun onActiveError(errorBean: ThingDeviceActiveErrorBean?) { error = errorBean }
                    override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean?) {}
                })
        )
        assertNull(error)
        assertEquals("mplug1", success?.devId)
        assertEquals("Kitchen plug", ThingHomeSdk.getDataInstance().getDeviceBean("mplug1").name)
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "mplug1" })
    }
}
