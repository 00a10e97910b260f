package com.calverex.smart.scene

import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Run a tap-to-run scene: the scene's action reaches the device (its data point changes)
 * and the result lists the action as done; a scene whose only device is offline is not run.
 */
@RunWith(RobolectricTestRunner::class)
class SceneRunTest {
    private var homeId = 0L
    private val sceneService: ISceneService = ThingHomeSdk.getSceneServiceInstance()

    @Before
    fun signInWithHome() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("scene@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for scene@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("scene@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"lamp1","name":"Lamp","dps":{"1":false}}"""), homeId)
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"fan1","name":"Fan","online":false,"dps":{"1":false}}"""), homeId)
    }

    private fun saveScene(name: String, devId: String): NormalScene {
        var saved: NormalScene? = null
        sceneService.baseService().saveScene(homeId, NormalScene().apply {
            this.name = name
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = devId
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { saved = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        return saved!!.apply { isValidateDevice = true }
    }

    @Test
    fun runningASceneSwitchesTheDevice() = runBlocking {
        val scene = saveScene("Lights on", "lamp1")
        val status = ExecuteManualUseCase(Dispatchers.Unconfined)(scene)
        assertEquals(ExecuteStatus.EXECUTE_STARTED, status.data)
        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("lamp1").dps["1"])
        val results = LoadExecuteResultUseCase(Dispatchers.Unconfined)(Unit).first().data!!
        assertEquals(listOf(ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS), results.map { it.executeStatus })

        val offline = saveScene("Fan on", "fan1")
        assertEquals(ExecuteStatus.EXECUTE_ALL_OFFLINE, ExecuteManualUseCase(Dispatchers.Unconfined)(offline).data)
        assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean("fan1").dps["1"])
    }
}
