package com.aldano.feature.main

import androidx.compose.ui.semantics.SemanticsActions
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.LocalScenes
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The recipes tab lists the home's manual recipes and automations; a tap runs a
 * recipe, an automation's switch turns it off in the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class SceneListJobTest {

  @After
  fun forgetScenes() = LocalScenes.get().reset()

  /** Logs in with a new home (which this machine's devices join) and saves [scene] in it. */
  private fun homeWith(scene: NormalScene): String {
    MainScreen.logIn()
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) { homeId = bean.homeId }
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    var saved: NormalScene? = null
    ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, scene.apply {
      displayColor = "FF5A28"
      coverIcon = "icon_scene_1"
      actions = listOf(SceneAction().apply {
        actionExecutor = "dpIssue"
        entityId = "vdevplug0001"
        executorProperty = mapOf<String, Any>("1" to true)
      })
    }, object : IResultCallback<NormalScene> {
      override fun onSuccess(result: NormalScene?) { saved = result }
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    return saved!!.id
  }

  @Test
  fun aSavedRecipeIsListedAndATapRunsIt() {
    homeWith(NormalScene().apply {
      name = "Plug on"
      ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
    })
    MainScreen.start()

    MainScreen.tap("Recipes")
    MainScreen.run(2000)
    assertTrue(MainScreen.texts().toString(), "Plug on" in MainScreen.texts())

    MainScreen.tap("Plug on")
    MainScreen.run(3000)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"])
  }

  @Test
  fun anAutomationsSwitchTurnsItOffInTheCloud() {
    val id = homeWith(NormalScene().apply {
      name = "Evening plug"
      ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type
      isEnabled = true
      conditions = listOf(SceneCondition().apply {
        entityType = 6
        entitySubIds = "timer"
        expr = listOf<Any>(mapOf("time" to "19:00", "loops" to "1111111"))
      })
    })
    MainScreen.start()

    MainScreen.tap("Recipes")
    MainScreen.run(2000)
    assertTrue(MainScreen.texts().toString(), "Evening plug" in MainScreen.texts())

    MainScreen.toggles().single().config[SemanticsActions.OnClick].action!!.invoke()
    MainScreen.run(3000)
    var enabled: Boolean? = null
    ThingHomeSdk.getSceneServiceInstance().baseService().getSceneDetail(0L, id, object : IResultCallback<NormalScene> {
      override fun onSuccess(result: NormalScene?) { enabled = result?.isEnabled }
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    assertFalse(enabled!!)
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
