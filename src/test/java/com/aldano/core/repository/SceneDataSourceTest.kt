package com.aldano.core.repository

import com.aldano.core.base.performance.NoOpPerformanceTracer
import com.aldano.tuya.datasource.impl.TuyaSceneDataSourceImpl
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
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
 * Scenes: list, sort, run and delete the current home's scenes through
 * TuyaSceneDataSourceImpl against the SDK stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SceneDataSourceTest {
    private var homeId = 0L

    @Before
    fun signInWithHome() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("scenes@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for scenes@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("scenes@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"lamp1","name":"Lamp","dps":{"1":false}}"""), homeId)
    }

    private fun saveScene(name: String): String {
        var saved: NormalScene? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
            this.name = name
            displayColor = "FF5A28"
            coverIcon = "icon_scene_1"
            arrowIconUrl = "https://images.example/arrow.png" // the cloud fills this; the stand-in keeps what is saved
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "lamp1"
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { saved = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        return saved!!.id
    }

    @Test
    fun listSortRunDelete() = runBlocking {
        val scenes = TuyaSceneDataSourceImpl(NoOpPerformanceTracer)
        val first = saveScene("Lights on")
        val second = saveScene("Evening")
        assertEquals(listOf(first, second), scenes.getScenes(homeId).map { it.id })

        scenes.updateSceneOrder(homeId, listOf(second, first))
        assertEquals(listOf(second, first), scenes.getScenes(homeId).map { it.id })

        scenes.executeScene(homeId, first)
        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("lamp1").dps["1"])

        scenes.deleteScene(homeId, second)
        assertEquals(listOf(first), scenes.getScenes(homeId).map { it.id })
    }
}
