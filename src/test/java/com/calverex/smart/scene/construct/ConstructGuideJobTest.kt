package com.calverex.smart.scene.construct

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.guide.ConstructConditionFragment
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.SceneType
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Route thing_add_scene opens the scene-creation guide; choosing tap-to-run there
 * opens the editor on a manual scene and closes the guide, and the scene saved from the editor is
 * listed in the home's scenes.
 */
@RunWith(RobolectricTestRunner::class)
class ConstructGuideJobTest {

    private fun runUntil(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity ?: throw AssertionError("no screen started")
        assertEquals(type.name, started.component?.className)
        return Robolectric.buildActivity(type, started).setup().visible().get()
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

    @Test
    fun theGuideMakesATapToRunSceneThatIsSavedAndListed() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "thing_add_scene", Bundle()))
        AppStart.run(1)
        val guide = open(main, ConstructGuideActivity::class.java)

        // The first step lists the condition types of the home; tap-to-run is among them.
        var page: ConstructConditionFragment? = null
        runUntil {
            page = guide.supportFragmentManager.fragments.filterIsInstance<ConstructConditionFragment>().firstOrNull()
            ((page?.view as? RecyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        val list = page!!.requireView() as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as ListAdapter<ConditionItem, *>).currentList
        val position = items.indexOfFirst { it.type == 99 }
        assertTrue(items.map { it.type }.toString(), position >= 0 && items.any { it.type == 6 })
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(row, position)
        row.itemView.performClick()

        // Tap-to-run puts the manual condition into the scene: the editor takes over, the guide closes.
        runUntil { guide.isFinishing }
        assertTrue(guide.isFinishing)
        val editor = open(guide, SceneDetailActivity::class.java)
        runUntil { editor.viewModel.sceneDetail.value?.conditions?.isNotEmpty() == true }
        assertEquals(SceneType.SCENE_TYPE_MANUAL, editor.viewModel.sceneDetail.value!!.sceneType())

        MicroServiceUtil.getConstructService()!!.updateEditSceneAction(editor, SceneAction().apply {
            actionExecutor = "dpIssue"
            entityId = "vdevplug0001"
            executorProperty = mapOf<String, Any>("1" to true)
        }, null)
        runUntil { !editor.viewModel.sceneDetail.value?.actions.isNullOrEmpty() }
        editor.binding.etSceneName.setEditTextStr("Guided lamp")
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        val saved = cloudScenes().firstOrNull { it.name == "Guided lamp" }
            ?: throw AssertionError("not listed: ${cloudScenes().map { it.name }}")
        assertEquals(SceneType.SCENE_TYPE_MANUAL.type, saved.ruleGenre)
        assertEquals("vdevplug0001", saved.actions!!.single().entityId)
        // The cloud stand-in outlives the test: the scene leaves the demo home.
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(RelationUtil.currentRelationId(), saved.id,
            object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {}
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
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
