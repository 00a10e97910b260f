package com.calverex.smart.camera.devicecontrol

import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.devicecontrol.operate.DpCamOperatorManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSDStorage
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean
import com.calverex.smart.camera.utils.event.CameraNotifyEvent
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The camera's data points that every panel job rests on (mute, PTZ, clarity and the
 * settings go through them): what a camera supports comes from its schema, a value set through
 * the device manager reaches the camera and comes back as a notice for the one who asked, and a
 * malformed SD storage report is refused.
 */
@RunWith(RobolectricTestRunner::class)
class CameraDataPointsTest {

    private val notices = mutableListOf<CameraNotifyModel>()
    private val subscriber = object : CameraNotifyEvent {
        override fun onEventMainThread(model: CameraNotifyModel) {
            notices.add(model)
        }
    }

    @Before
    fun signInWithCamera() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("cam@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for cam@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("cam@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject(
            """{"devId":"cam1","productId":"ipc0001","category":"sp","dps":{"105":false,"109":"1000|200","134":false,"106":"1"}}"""), homeId)
        ThingSmartSdk.getEventBus().register(subscriber)
    }

    @After
    fun tearDown() {
        ThingSmartSdk.getEventBus().unregister(subscriber)
    }

    @Test
    fun supportFollowsTheSchemaAndASetValueComesBackToTheAsker() {
        val operators = DpCamOperatorManager(CameraDeviceBean(ThingHomeSdk.getDataInstance().getDeviceBean("cam1")))
        assertTrue(operators.querySupportByName("basic_private"))
        assertFalse(operators.querySupportByName("ipc_pir_switch"))
        assertEquals(arrayListOf<Any>("0", "1", "2"), operators.getRangeListByName("motion_sensitivity"))

        val camera = MqttIPCCameraDeviceManager("cam1", subscriber)
        camera.registorThingDeviceListener()
        assertFalse(camera.isMotionMonitorOpen)
        var published = false
        camera.publishDP("motion_switch", true, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() { published = true }
            override fun onPublishDpsFail(code: String, msg: String) = throw AssertionError(msg)
        })
        assertTrue(published)
        assertTrue(camera.isMotionMonitorOpen)
        val notice = notices.single { it.action == CameraNotifyModel.ACTION.MOTION_MONITOR }
        assertEquals(CameraNotifyModel.STATUS_SUCCESS, notice.status)
        assertEquals(true, notice.obj)
        assertEquals(System.identityHashCode(subscriber), notice.hashCode)
        camera.onDestroy()
    }

    @Test
    fun aMalformedStorageReportIsRefused() {
        val storage = DpSDStorage(CameraDeviceBean(ThingHomeSdk.getDataInstance().getDeviceBean("cam1")))
        assertTrue(storage.isSupport)
        storage.notifySuccess(7)
        val notice = notices.single { it.action == CameraNotifyModel.ACTION.SDCARD }
        assertEquals(CameraNotifyModel.STATUS_FAIL, notice.status)
        assertEquals("11011", notice.errorCode)
        assertEquals(7, notice.hashCode)
    }
}
