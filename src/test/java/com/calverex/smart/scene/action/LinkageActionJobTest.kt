package com.calverex.smart.scene.action

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity
import com.calverex.smart.scene.action.linkage.LinkageItem
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.ActionDialogFragment
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * An automation gets a "run another scene" action through the editor's action
 * list, the linkage kinds and the scene choice, and is saved with it; a tap-to-run scene may not
 * run another tap-to-run scene.
 */
@RunWith(RobolectricTestRunner::class)
class LinkageActionJobTest {

    private val scenes get() = ThingHomeSdk.getSceneServiceInstance().baseService()
    private val saved = mutableListOf<String>()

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
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        @Suppress("UNCHECKED_CAST")
        val holder = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    private fun save(scene: NormalScene): String {
        var id: String? = null
        scenes.saveScene(RelationUtil.currentRelationId(), scene, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { id = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        return id!!.also { saved += it }
    }

    private fun plugOn() = SceneAction().apply {
        actionExecutor = "dpIssue"
        entityId = "vdevplug0001"
        executorProperty = mapOf<String, Any>("1" to true)
    }

    /** Opens the editor of a new [scene] with its action list's "run another scene" row tapped. */
    /** Logs in and starts the app. */
    private fun start(): Activity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        return AppStart.launch("", 8)
    }

    private fun openLinkageKinds(main: Activity, scene: NormalScene): Pair<SceneDetailActivity, LinkageTypeListActivity> {
        val sceneId = save(scene)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "editScene", Bundle().apply { putString("sceneId", sceneId) }))
        AppStart.run(1)
        val editor = open(main, SceneDetailActivity::class.java)
        runUntil { editor.viewModel.sceneDetail.value?.actions?.size == 1 }
        val actions = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_action) as SceneDetailActionFragment
        actions.requireView().findViewById<View>(R.id.iv_action_add).performClick()
        runUntil { actions.childFragmentManager.findFragmentByTag(ActionDialogFragment::class.java.name) != null }
        val list = actions.childFragmentManager.findFragmentByTag(ActionDialogFragment::class.java.name)!!
            .requireView().findViewById<RecyclerView>(R.id.rv_detail_action)
        runUntil { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        tapRow(list, (list.adapter as ListAdapter<ActionItem, *>).currentList.indexOfFirst { it.actionType == "ruleTrigger" })
        val kinds = open(editor, LinkageTypeListActivity::class.java)
        runUntil { (kinds.findViewById<RecyclerView>(R.id.rv_linkage_type).adapter?.itemCount ?: 0) > 0 }
        return editor to kinds
    }

    @Test
    fun aTapToRunSceneIsChosenAndSavedAsTheAutomationsAction() {
        val main = start()
        val lightsOn = save(NormalScene().apply {
            name = "Lights on"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(plugOn())
        })
        val (editor, kinds) = openLinkageKinds(main, NormalScene().apply {
            name = "Plug on"
            ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type
            conditions = listOf(SceneCondition().apply { entityType = 1; entityId = "vdevplug0001" })
            actions = listOf(plugOn())
        })

        // The first kind, tap-to-run scenes, opens the scene choice with the home's tap-to-run scenes.
        tapRow(kinds.findViewById(R.id.rv_linkage_type), 0)
        val choose = open(kinds, ChooseLinkageActivity::class.java)
        val list = choose.findViewById<RecyclerView>(R.id.rv_choose_linkage)
        runUntil { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val items = { (list.adapter as ListAdapter<LinkageItem, *>).currentList }
        assertTrue(items().all { it.scene.sceneType() == SceneType.SCENE_TYPE_MANUAL })
        val row = items().indexOfFirst { it.scene.id == lightsOn }
        tapRow(list, row)
        runUntil { items()[row].executor == "ruleTrigger" }
        choose.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0).performClick()
        runUntil { editor.viewModel.sceneDetail.value?.actions?.size == 2 }
        assertTrue(choose.isFinishing)
        // The choice's OK closes the kinds page too.
        shadowOf(kinds).receiveResult(choose.intent, Activity.RESULT_OK, null)
        assertTrue(kinds.isFinishing)

        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        var stored: NormalScene? = null
        scenes.getSimpleSceneAll(RelationUtil.currentRelationId(), object : IResultCallback<List<NormalScene>> {
            override fun onSuccess(result: List<NormalScene>?) { stored = result.orEmpty().single { it.id == saved.last() } }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        assertEquals(listOf("dpIssue" to "vdevplug0001", "ruleTrigger" to lightsOn), stored!!.actions!!.map { it.actionExecutor to it.entityId })
    }

    @Test
    fun aTapToRunSceneCannotRunAnotherTapToRunScene() {
        val main = start()
        val (_, kinds) = openLinkageKinds(main, NormalScene().apply {
            name = "Lights on"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(plugOn())
        })
        tapRow(kinds.findViewById(R.id.rv_linkage_type), 0)
        AppStart.run(1)
        assertNull(shadowOf(kinds).nextStartedActivity)
        assertEquals(1, ShadowToast.shownToastCount())
        // A row that showed the dimmed tap-to-run kind shows the automation kind undimmed again.
        val list = kinds.findViewById<RecyclerView>(R.id.rv_linkage_type)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals(1f, holder.itemView.findViewById<ThingCommonCell>(R.id.cell_linkage_type).titleView!!.alpha)
    }

    @After
    fun deleteScenes() {
        saved.forEach {
            scenes.deleteSceneWithHomeId(RelationUtil.currentRelationId(), it, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {}
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
        }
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
