package com.calverex.smart.scene.construct

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.extension.IconStyleActivity
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The scene editor's "more setting" cell opens the scene's more-settings dialog; its
 * show-on-home switch and the colour picked in its icon style dialog, confirmed, go into the
 * edited scene and are saved with it, and its save-as refuses an action list that ends in a delay,
 * then saves a named copy. A panel's style request opens the style page, which answers it with the
 * picked colour and the icon it held.
 */
@RunWith(RobolectricTestRunner::class)
class SceneExtensionInfoJobTest {

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun runUntil(check: () -> Boolean) {
        repeat(100) { if (check()) return; run(100) }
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

    private fun action(executor: String) = SceneAction().apply {
        actionExecutor = executor
        entityId = "vdevplug0001"
        executorProperty = if (executor == "delay") mapOf<String, Any>("minutes" to "1", "seconds" to "0")
        else mapOf<String, Any>("1" to true)
    }

    private fun manualScene(sceneName: String, actionExecutors: List<String>, color: String, icon: String) = NormalScene().apply {
        name = sceneName
        ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
        isStickyOnTop = true
        displayColor = color
        coverIcon = icon
        conditions = listOf(SceneCondition().apply { entityType = 99 })
        actions = actionExecutors.map(::action)
    }

    /** Saves tap-to-run scenes in the cloud stand-in and opens the first in the editor, as the app does. */
    private fun openEditorOn(scene: NormalScene, vararg others: NormalScene): SceneDetailActivity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        var sceneId: String? = null
        (listOf(*others) + scene).forEach {
            ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(RelationUtil.currentRelationId(), it, object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene?) { sceneId = result?.id }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        }
        UrlRouter.execute(UrlRouter.makeBuilder(main, "editScene", Bundle().apply { putString("sceneId", sceneId) }))
        run(500)
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        runUntil { editor.viewModel.sceneDetail.value?.id == sceneId }
        return editor
    }

    private fun openMoreSettings(editor: SceneDetailActivity): View {
        editor.binding.cellMoreSetting.performClick()
        run(300)
        return (editor.supportFragmentManager.findFragmentByTag(SceneExtensionInfoFragment::class.java.name)
            ?: throw AssertionError("more settings not shown")).requireView()
    }

    @Test
    fun showOnHomeAndIconStyleAreSavedWithTheScene() {
        val editor = openEditorOn(manualScene("Evening", listOf("dpIssue"), "63A993", "sun.png"),
            manualScene("Night", listOf("dpIssue"), "3355FF", "moon.png"))
        val settings = openMoreSettings(editor)
        val showHome = settings.findViewById<ThingCommonCell>(R.id.cell_show_home)
        runUntil { showHome.infoSwitchChecked }
        assertTrue(showHome.isShown)

        showHome.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.infoSwitchButton).performClick()
        settings.findViewById<View>(R.id.cell_recover_style).performClick()
        runUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewWithTag<View>("#3355FF") != null }
        val styles = ShadowDialog.getLatestDialog()
        styles.window!!.decorView.findViewWithTag<View>("#3355FF").performClick()
        styles.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.positiveButton).performClick()
        runUntil { editor.viewModel.extConditionParams.value.displayColor == "3355FF" }
        settings.findViewById<View>(R.id.tv_confirm).performClick()
        runUntil { editor.viewModel.sceneDetail.value?.isStickyOnTop == false }
        assertNull(editor.supportFragmentManager.findFragmentByTag(SceneExtensionInfoFragment::class.java.name))
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        val saved = cloudScenes().single { it.name == "Evening" }
        assertFalse(saved.isStickyOnTop)
        assertEquals("3355FF" to "sun.png", saved.displayColor to saved.coverIcon)
    }

    @Test
    fun saveAsRefusesATrailingDelayThenSavesANamedCopy() {
        val editor = openEditorOn(manualScene("Morning", listOf("dpIssue", "delay"), "63A993", "sun.png"))
        val settings = openMoreSettings(editor)
        val saveAs = settings.findViewById<View>(R.id.tv_save_as)
        runUntil { saveAs.isShown }

        saveAs.performClick()
        run(300)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ThingCommonClearEditText>(R.id.et_scene_name).setEditTextStr("Morning copy")
        val confirm = dialog.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.positiveButton)
        confirm.performClick()
        run(300)
        assertEquals(editor.getString(R.string.scene_action_delay_lastone),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.calverex.smart.uispecs.R.id.uispecs_toast_text).text.toString())
        assertTrue(dialog.isShowing)
        assertTrue(cloudScenes().none { it.name == "Morning copy" })

        editor.viewModel.removeAction(1)
        runUntil { editor.viewModel.sceneDetail.value?.actions?.size == 1 }
        confirm.performClick()
        runUntil { cloudScenes().any { it.name == "Morning copy" } }
        assertEquals(listOf("dpIssue"), cloudScenes().single { it.name == "Morning copy" }.actions!!.map { it.actionExecutor })
        assertEquals(2, cloudScenes().single { it.name == "Morning" }.actions!!.size)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aPanelsStyleRequestIsAnsweredWithThePicks() {
        val editor = openEditorOn(manualScene("Evening", listOf("dpIssue"), "63A993", "sun.png"),
            manualScene("Night", listOf("dpIssue"), "3355FF", "moon.png"))
        var answer: List<Any?>? = null
        val router = MicroServiceUtil.getSceneRnRouterService() ?: throw AssertionError("no SceneRNRouterService registered")
        router.showColorDialog(editor, mapOf("smartType" to "manual", "color" to "63A993", "icon" to "sun.png"), object : Callback {
            override fun success(vararg args: Any?) { answer = args.toList() }
            override fun failure(vararg args: Any?) { answer = listOf("failure") }
        })
        val page = Robolectric.buildActivity(IconStyleActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        runUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewWithTag<View>("#3355FF") != null }
        val styles = ShadowDialog.getLatestDialog()
        styles.window!!.decorView.findViewWithTag<View>("#3355FF").performClick()
        styles.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.positiveButton).performClick()
        run(300)

        assertEquals(listOf("""{"color":"3355FF","icon":"sun.png"}"""), answer)
        assertTrue(page.isFinishing)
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
