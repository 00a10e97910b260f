package com.calverex.smart.scene.construct

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Issue 10 job 4 / issue 8 job 7: from the running app's scenes tab, "add" opens the scene module's
 * detail editor on a new scene; saving it with an empty name is refused, and saving it named puts
 * a tap-to-run scene into the cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SceneEditorJobTest {

    private fun logIn() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
    }

    private var shown: Activity? = null

    /** Lets the app run; frames are paused, so the shown activity's Compose windows are laid out by hand. */
    private fun step() {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shown?.let { activity -> composeRoots(activity).forEach { it.measureAndLayoutForTest() } }
    }

    private fun run(millis: Long = 1500) {
        repeat((millis / 100).toInt()) { step() }
    }

    private fun runUntil(seconds: Int = 10, check: () -> Boolean) {
        repeat(seconds * 10) {
            if (check()) return
            step()
        }
    }

    private fun composeRoots(activity: Activity): List<ViewRootForTest> {
        val out = mutableListOf<ViewRootForTest>()
        fun visit(v: View) {
            if (v is ViewRootForTest) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(activity.window.decorView)
        return out
    }

    private fun composeNodes(activity: Activity): List<SemanticsNode> =
        composeRoots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    private fun SemanticsNode.clickableAncestor(): SemanticsNode? {
        var node: SemanticsNode? = this
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node
    }

    private fun SemanticsNode.descendants(): List<SemanticsNode> = children.flatMap { listOf(it) + it.descendants() }

    /** The clickable element that shows [text] (the text itself or the element around it). */
    private fun clickableShowing(activity: Activity, text: String): SemanticsNode? =
        composeNodes(activity).firstOrNull { text in it.texts() }?.clickableAncestor()

    private fun describe(activity: Activity): String = composeNodes(activity).filter { it.texts().isNotEmpty() }
        .joinToString { it.texts().joinToString("/") + (if (it.clickableAncestor() != null) "*" else "") }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        run(500)
    }

    private fun clickable(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        composeNodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && match(it) }

    /** Starts the app logged in and opens the scenes ("Recipes") tab. */
    private fun openScenesTab(): Activity {
        logIn()
        val main = AppStart.launch("", 8)
        shown = main
        click(clickableShowing(main, "Recipes") ?: throw AssertionError("no scenes tab: " + describe(main)))
        run(2000)
        return main
    }

    private fun cloudScenes(): List<NormalScene> {
        var scenes: List<NormalScene>? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(RelationUtil.currentRelationId(),
            object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) { scenes = result }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        return scenes.orEmpty()
    }

    private fun openEditor(main: Activity): SceneDetailActivity {
        val started = shadowOf(main).nextStartedActivity ?: throw AssertionError("no screen started")
        assertEquals(SceneDetailActivity::class.java.name, started.component?.className)
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, started).setup().visible().get()
        run(1000)
        return editor
    }

    @Test
    fun addFromTheScenesTabSavesANewTapToRunScene() {
        val main = openScenesTab()
        click(clickable(main) { it.config.getOrNull(SemanticsProperties.TestTag) == "recipe_add_button" }
            ?: throw AssertionError("no add button: " + describe(main)))
        val editor = openEditor(main)
        runUntil { editor.viewModel.sceneDetail.value != null }
        // A new scene: the default name, tap-to-run.
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getString(R.string.scene_create_smart), editor.binding.etSceneName.editTextContent)
        assertEquals(SceneType.SCENE_TYPE_MANUAL, editor.viewModel.sceneDetail.value!!.sceneType())

        // The action picker puts a device action into the edited scene through the construct service.
        MicroServiceUtil.getConstructService()!!.updateEditSceneAction(editor, SceneAction().apply {
            actionExecutor = "dpIssue"
            entityId = "vdevplug0001"
            executorProperty = mapOf<String, Any>("1" to true)
        }, null)
        runUntil { !editor.viewModel.sceneDetail.value?.actions.isNullOrEmpty() }

        // An empty name is refused and nothing is saved.
        editor.binding.etSceneName.setEditTextStr("")
        editor.binding.btnSave.performClick()
        run(500)
        assertTrue(editor.binding.tvNameAlert.visibility == View.VISIBLE)
        assertFalse(editor.isFinishing)

        editor.binding.etSceneName.setEditTextStr("Movie night")
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        assertTrue(editor.isFinishing)
        val saved = cloudScenes().firstOrNull { it.name == "Movie night" } ?: throw AssertionError("not in the cloud: ${cloudScenes().map { it.name }}")
        assertEquals(SceneType.SCENE_TYPE_MANUAL.type, saved.ruleGenre)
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
