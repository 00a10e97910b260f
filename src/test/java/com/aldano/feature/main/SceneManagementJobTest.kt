package com.aldano.feature.main

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.os.SystemClock
import android.view.MotionEvent
import com.aldano.AppStart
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The recipes tab deletes the recipes the cloud reports unavailable; recipe
 * management deletes a recipe and saves a dragged order, in the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class SceneManagementJobTest {

  @After
  fun forgetScenes() = LocalScenes.get().reset()

  /** Logs in with a new home (which this machine's devices join) holding manual recipes (name to outOfWork). */
  private fun homeWithRecipes(vararg recipes: Pair<String, Int>): Long {
    MainScreen.logIn()
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) { homeId = bean.homeId }
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    for ((name, outOfWork) in recipes) ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
      this.name = name
      ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
      displayColor = "FF5A28"
      coverIcon = "icon_scene_1"
      this.outOfWork = outOfWork
      actions = listOf(SceneAction().apply {
        actionExecutor = "dpIssue"
        entityId = "vdevplug0001"
        executorProperty = mapOf<String, Any>("1" to true)
      })
    }, object : IResultCallback<NormalScene> {
      override fun onSuccess(result: NormalScene?) {}
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    return homeId
  }

  @Test
  fun deleteAllRemovesTheUnavailableRecipes() {
    val home = homeWithRecipes("Broken plug" to 1)
    MainScreen.start()
    MainScreen.tap("Recipes")
    MainScreen.tap("Manual")
    MainScreen.tap("a0")
    MainScreen.tap("Delete all")
    MainScreen.tap("Delete")
    MainScreen.run(2000)

    assertEquals(emptyList<Any>(), LocalScenes.get().list(home))
  }

  /** Opens recipe management: the one clickable without text on the row of the recipe tabs. */
  private fun openRecipeManagement() {
    MainScreen.tap("Recipes")
    MainScreen.tap("Manual")
    fun SemanticsNode.showsNothing(): Boolean =
      config.getOrNull(SemanticsProperties.Text) == null && config.getOrNull(SemanticsProperties.ContentDescription) == null &&
        children.all { it.showsNothing() }
    val nodes = AppStart.composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    val tab = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Manual" } == true }.boundsInRoot
    nodes.first {
      it.config.getOrNull(SemanticsActions.OnClick) != null && it.showsNothing() &&
        it.boundsInRoot.center.y in tab.top..tab.bottom && it.boundsInRoot.left > tab.right
    }.config[SemanticsActions.OnClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    MainScreen.run()
  }

  @Test
  fun recipeManagementDeletesARecipe() {
    val home = homeWithRecipes("Plug on" to 0)
    MainScreen.start()
    openRecipeManagement()

    MainScreen.tap("reorder")
    MainScreen.tap("s0")
    MainScreen.tap("S")
    MainScreen.run(2000)

    assertEquals(emptyList<Any>(), LocalScenes.get().list(home))
  }

  @Test
  fun recipeManagementSavesTheDraggedOrder() {
    val home = homeWithRecipes("Plug on" to 0, "Plug off" to 0)
    MainScreen.start()
    openRecipeManagement()

    // A long press on the first recipe lifts it; dragging it below the second one swaps them.
    val root = AppStart.composeRoots().last()
    fun bounds(name: String) = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
      .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true }.boundsInRoot
    val first = bounds("Plug on")
    val target = bounds("Plug off").bottom + 10f
    var y = first.center.y
    val down = SystemClock.uptimeMillis()
    fun send(action: Int) {
      val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, first.center.x, y, 0)
      root.view.dispatchTouchEvent(event)
      event.recycle()
      MainScreen.run(100)
    }
    send(MotionEvent.ACTION_DOWN)
    MainScreen.run(1000)
    while (y < target) {
      y += 8f
      send(MotionEvent.ACTION_MOVE)
    }
    send(MotionEvent.ACTION_UP)
    MainScreen.tap("J0")
    MainScreen.run(2000)

    assertEquals(listOf("Plug off", "Plug on"), LocalScenes.get().list(home).map { it.getString("name") })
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
