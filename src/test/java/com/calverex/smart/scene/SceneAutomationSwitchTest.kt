package com.calverex.smart.scene

import androidx.room.Room
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.di.RepositoryModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Enable or disable an automation: through the scene repository the app's DI module
 * builds, switching an automation off and on again reaches the scene cloud.
 */
@RunWith(RobolectricTestRunner::class)
class SceneAutomationSwitchTest {
    private var homeId = 0L
    private val module = RepositoryModule()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SceneDataBase::class.java)
        .allowMainThreadQueries()
        .build()

    @Before
    fun signInWithHome() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("auto@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for auto@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("auto@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
    }

    @After
    fun close() = db.close()

    private fun cloudScene(id: String): NormalScene {
        var scene: NormalScene? = null
        module.provideSceneService().baseService().getSceneDetail(homeId, id, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { scene = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        return scene!!
    }

    @Test
    fun anAutomationIsSwitchedOffAndOn() = runBlocking {
        val sceneService = module.provideSceneService()
        var saved: NormalScene? = null
        sceneService.baseService().saveScene(homeId, NormalScene().apply {
            name = "Door opens"
            ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type
            conditions = listOf(SceneCondition().apply { entityType = 1; entityId = "door1" })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { saved = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        val id = saved!!.id
        val context = RuntimeEnvironment.getApplication()
        val sceneRepository = module.provideSceneRepository(
            sceneService, db, context, module.provideScenePedestalRepository(sceneService, db, context)
        )
        val switch = SwitchAutomationUseCase(sceneRepository, Dispatchers.Unconfined)

        assertEquals(true, switch(SwitchAutomationParams(id, false)).data)
        assertEquals(false, cloudScene(id).isEnabled)
        assertEquals(true, switch(SwitchAutomationParams(id, true)).data)
        assertEquals(true, cloudScene(id).isEnabled)
    }
}
