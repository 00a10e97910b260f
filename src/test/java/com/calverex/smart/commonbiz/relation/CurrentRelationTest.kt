package com.calverex.smart.commonbiz.relation

import androidx.room.Room
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.repository.DefaultScenePedestalRepository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The current home ("relation") that the scene data layer reads: after log-in, choosing a home
 * through the family service moves RelationUtil and the scene repository to that home's scenes,
 * and renaming that home in the cloud renames the relation.
 */
@RunWith(RobolectricTestRunner::class)
class CurrentRelationTest {

    private fun createHome(name: String): HomeBean {
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        return home!!
    }

    @Test
    fun sceneRepositoryReadsTheChosenHome() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("relation@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for relation@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("relation@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val flat = createHome("Flat")
        val cottage = createHome("Cottage")
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"relLamp","name":"Lamp","dps":{"1":false}}"""), cottage.homeId)
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(cottage.homeId, NormalScene().apply {
            name = "Cottage lights"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "relLamp"
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) {}
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })

        val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        family.shiftCurrentFamily(flat.homeId, flat.name)
        assertEquals(flat.homeId, RelationUtil.currentRelationId())

        family.shiftCurrentFamily(cottage.homeId, cottage.name)
        assertEquals(cottage.homeId, RelationUtil.currentRelationId())
        assertEquals("Cottage", RelationUtil.relationName)

        val sceneDb = Room.inMemoryDatabaseBuilder(app, SceneDataBase::class.java).allowMainThreadQueries().build()
        val repository = DefaultScenePedestalRepository(ThingHomeSdk.getSceneServiceInstance(), sceneDb, app)
        assertEquals(listOf("Cottage lights"), repository.getSimpleSceneAllByDeviceFromRemote(null, "relLamp").map { it.name })

        // Renaming the current home in the cloud renames the relation.
        ThingHomeSdk.newHomeInstance(cottage.homeId).updateHome("Cabin", 0.0, 0.0, "", object : com.calverex.smart.sdk.api.IResultCallback {
            override fun onSuccess() {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        assertEquals("Cabin", RelationUtil.relationName)
    }
}
