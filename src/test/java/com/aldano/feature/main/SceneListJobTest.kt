package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.LocalScenes
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 8, job 7: the recipes tab lists the home's manual recipe, and a tap runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class SceneListJobTest {

  @After
  fun forgetScenes() = LocalScenes.get().reset()

  @Test
  fun aSavedRecipeIsListedAndATapRunsIt() {
    MainScreen.logIn()
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) { homeId = bean.homeId }
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
      name = "Plug on"
      displayColor = "FF5A28"
      coverIcon = "icon_scene_1"
      ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
      actions = listOf(SceneAction().apply {
        actionExecutor = "dpIssue"
        entityId = "vdevplug0001"
        executorProperty = mapOf<String, Any>("1" to true)
      })
    }, object : IResultCallback<NormalScene> {
      override fun onSuccess(result: NormalScene?) {}
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    MainScreen.start()

    MainScreen.tap("Recipes")
    MainScreen.run(2000)
    assertTrue(MainScreen.texts().toString(), "Plug on" in MainScreen.texts())

    MainScreen.tap("Plug on")
    MainScreen.run(3000)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"])
  }

  companion object {
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      server = LocalAppServer.start()
    }

    @JvmStatic
    @AfterClass
    fun stopServers() = server.stop()
  }
}
