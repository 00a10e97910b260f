package com.calverex.smart.activator

import android.os.Looper
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Pair by Wi-Fi EZ: the core kit's EZ activator pairs the device that waits on this
 * machine into the token's home; pairing with no SSID is refused before anything starts.
 */
@RunWith(RobolectricTestRunner::class)
class WifiPairingTest {
    private var homeId = 0L

    private class Recorder : IThingDeviceActiveListener {
        val found = mutableListOf<String>()
        var success: DeviceBean? = null
        var error: ThingDeviceActiveErrorBean? = null
        override fun onFind(devId: String?) { found.add(devId!!) }
        override fun onBind(devId: String?) {}
        override fun onActiveSuccess(deviceBean: DeviceBean?) { success = deviceBean }
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean?) { error = errorBean }
        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean?) {}
    }

    @Before
    fun signInWithHome() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("pair@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for pair@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("pair@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"plug9","name":"Plug","dps":{"1":false}}"""))
    }

    private fun ezBuilder(ssid: String, recorder: Recorder) = ThingDeviceActiveBuilder()
        .setActiveModel(ThingDeviceActiveModeEnum.EZ)
        .setContext(RuntimeEnvironment.getApplication())
        .setSsid(ssid)
        .setPassword("router-pass")
        .setToken(LocalCloud.get().createActivatorToken(homeId))
        .setRelationId(homeId)
        .setTimeOut(100)
        .setListener(recorder)

    @Test
    fun ezPairingPutsTheDeviceIntoTheHome() {
        val recorder = Recorder()
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(ezBuilder("HomeWifi", recorder))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(recorder.error)
        val paired = recorder.success!!.devId
        assertEquals(listOf(paired), recorder.found)
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == paired })
    }

    @Test
    fun anEmptySsidIsRefused() {
        val recorder = Recorder()
        val before = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).size
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(ezBuilder("", recorder))
        assertEquals(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, recorder.error?.errCode)
        assertEquals(ThingDeviceActiveModeEnum.EZ, recorder.error?.mode)
        assertNull(recorder.success)
        assertEquals(before, ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).size)
    }
}
