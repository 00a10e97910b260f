package com.calverex.smart.activator

import android.os.Looper
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Pair by QR code, BLE: the device named by its QR code, or heard by the BLE radio, goes
 * into the home; a BLE device that no longer advertises is not paired.
 */
@RunWith(RobolectricTestRunner::class)
class PairingModesTest {
    private var homeId = 0L

    private class Recorder : IThingDeviceActiveListener {
        var success: DeviceBean? = null
        var error: ThingDeviceActiveErrorBean? = null
        override fun onFind(devId: String?) {}
        override fun onBind(devId: String?) {}
        override fun onActiveSuccess(deviceBean: DeviceBean?) { success = deviceBean }
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean?) { error = errorBean }
        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean?) {}
    }

    @Before
    fun signInWithHome() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("modes@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for modes@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("modes@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"cam7","uuid":"qr-uuid-7","name":"Camera"}"""))
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"lock3","uuid":"ble-uuid-3","meshType":"ble","name":"Lock"}"""))
    }

    private fun inHome(devId: String) = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == devId }

    @Test
    fun qrCodePairsTheNamedDevice() {
        val recorder = Recorder()
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(
            ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.QR)
                .setUuid("qr-uuid-7").setRelationId(homeId).setListener(recorder)
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(recorder.error)
        assertEquals("cam7", recorder.success?.devId)
        assertTrue(inHome("cam7"))
    }

    @Test
    fun bleDeviceHeardByTheRadioIsPaired() {
        val recorder = Recorder()
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(
            ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_CAT1)
                .setThingActivatorScanDeviceBean(ThingActivatorScanDeviceBean("ble-uuid-3", "Lock", null))
                .setToken(LocalCloud.get().createActivatorToken(homeId))
                .setRelationId(homeId).setListener(recorder)
        )
        assertNull(recorder.error)
        assertEquals("lock3", recorder.success?.devId)
        assertTrue(inHome("lock3"))
    }

    @Test
    fun bleDeviceNoLongerHeardIsNotPaired() {
        val recorder = Recorder()
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(
            ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_CAT1)
                .setThingActivatorScanDeviceBean(ThingActivatorScanDeviceBean("gone-uuid", "Gone", null))
                .setRelationId(homeId).setListener(recorder)
        )
        assertNull(recorder.success)
        assertTrue(!inHome("lock3"))
    }
}
