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
import com.calverex.smart.api.router.UrlRouter
import android.os.Bundle
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment
import androidx.recyclerview.widget.RecyclerView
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
 * From the running app's scenes tab, "add" opens the scene module's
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

        // A named scene with nothing to do is refused and nothing is saved.
        editor.binding.etSceneName.setEditTextStr("Movie night")
        editor.binding.btnSave.performClick()
        run(500)
        assertFalse(editor.isFinishing)
        assertTrue(cloudScenes().none { it.name == "Movie night" })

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

    @Test
    fun anAutomationIsCreatedWithAScheduleAndADeviceAction() {
        val main = openScenesTab()
        click(clickable(main) { it.config.getOrNull(SemanticsProperties.TestTag) == "recipe_add_button" }
            ?: throw AssertionError("no add button: " + describe(main)))
        val editor = openEditor(main)
        runUntil { editor.viewModel.sceneDetail.value != null }
        val conditions = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_condition) as SceneDetailConditionFragment
        val actions = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_action) as SceneDetailActionFragment
        val conditionView = conditions.requireView()
        val actionView = actions.requireView()
        // An empty scene shows both empty sections.
        assertEquals(View.VISIBLE, conditionView.findViewById<View>(R.id.tv_empty_condition).visibility)
        assertEquals(View.VISIBLE, actionView.findViewById<View>(R.id.tv_empty_action).visibility)

        // "Add condition" opens the condition picker with the condition types on offer.
        conditionView.findViewById<View>(R.id.iv_condition_add).performClick()
        run(1000)
        val picker = conditions.childFragmentManager.findFragmentByTag(ConditionDialogFragment::class.java.name) as ConditionDialogFragment
        runUntil { (picker.requireView().findViewById<RecyclerView>(R.id.rv_detail_condition).adapter?.itemCount ?: 0) > 0 }
        assertTrue(picker.requireView().findViewById<RecyclerView>(R.id.rv_detail_condition).adapter!!.itemCount > 0)
        picker.dismiss()
        run(500)

        // The schedule page and the device action page hand their results to the construct service.
        val construct = MicroServiceUtil.getConstructService()!!
        construct.updateEditSceneCondition(editor, SceneCondition().apply {
            entityType = 6
            entitySubIds = "timer"
            expr = listOf<Any>(mapOf("time" to "07:30", "loops" to "1111111"))
        }, null)
        construct.updateEditSceneAction(editor, SceneAction().apply {
            actionExecutor = "dpIssue"
            entityId = "vdevplug0001"
            executorProperty = mapOf<String, Any>("1" to true)
        }, null)
        runUntil(15) {
            conditionView.findViewById<RecyclerView>(R.id.rv_scene_detail_condition).adapter?.itemCount == 1 &&
                actionView.findViewById<RecyclerView>(R.id.rv_scene_detail_action).adapter?.itemCount == 1
        }
        // Each section lists its one row; a schedule makes the scene an automation.
        assertEquals(1, conditionView.findViewById<RecyclerView>(R.id.rv_scene_detail_condition).adapter?.itemCount)
        assertEquals(1, actionView.findViewById<RecyclerView>(R.id.rv_scene_detail_action).adapter?.itemCount)
        assertEquals(View.GONE, conditionView.findViewById<View>(R.id.tv_empty_condition).visibility)
        assertEquals(SceneType.SCENE_TYPE_AUTOMATION, editor.viewModel.sceneDetail.value!!.sceneType())

        editor.binding.etSceneName.setEditTextStr("Morning plug")
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        assertTrue(editor.isFinishing)
        val saved = cloudScenes().firstOrNull { it.name == "Morning plug" } ?: throw AssertionError("not in the cloud: ${cloudScenes().map { it.name }}")
        assertEquals(SceneType.SCENE_TYPE_AUTOMATION.type, saved.ruleGenre)
        assertEquals(6, saved.conditions!!.single().entityType)
        assertEquals("vdevplug0001", saved.actions!!.single().entityId)
    }

    @Test
    fun theEditRouteOpensASceneAndSavesARename() {
        logIn()
        val main = AppStart.launch("", 8)
        shown = main
        var sceneId: String? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(RelationUtil.currentRelationId(), NormalScene().apply {
            name = "Reading"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            conditions = listOf(SceneCondition().apply { entityType = 99 })
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "vdevplug0001"
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { sceneId = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        UrlRouter.execute(UrlRouter.makeBuilder(main, "editScene", Bundle().apply { putString("sceneId", sceneId) }))
        run(500)
        val editor = openEditor(main)
        runUntil { editor.binding.tvSceneName.text.toString() == "Reading" }
        assertEquals("Reading", editor.binding.tvSceneName.text.toString())
        // The scene's action is listed in the editor's action section.
        val actionList = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_action)!!.requireView()
            .findViewById<RecyclerView>(R.id.rv_scene_detail_action)
        runUntil { actionList.adapter?.itemCount == 1 }
        assertEquals(1, actionList.adapter?.itemCount)

        editor.binding.tvSceneName.performClick()
        run(300)
        editor.binding.etSceneName.setEditTextStr("Reading lamp")
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        assertTrue(editor.isFinishing)
        val names = cloudScenes().map { it.name }
        assertTrue(names.toString(), "Reading lamp" in names && "Reading" !in names)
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
