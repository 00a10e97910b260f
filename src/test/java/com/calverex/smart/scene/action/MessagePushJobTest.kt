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
import com.calverex.smart.scene.action.push.MessagePushActivity
import com.calverex.smart.scene.construct.detail.ActionDialogFragment
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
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
 * A notification action is added to an automation through the editor's action list
 * and the message-push page, where the app push is ticked and saved with the scene.
 */
@RunWith(RobolectricTestRunner::class)
class MessagePushJobTest {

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

    /** Clicks row [position] of a list that has not been laid out, as a tap on that row would. */
    private fun tapRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        @Suppress("UNCHECKED_CAST")
        val holder = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.findViewById<View>(R.id.cell_message_push)?.performClick() ?: holder.itemView.performClick()
    }

    @Test
    fun theAppPushIsTickedAndSavedAsTheAutomationsNotification() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        val scenes = ThingHomeSdk.getSceneServiceInstance().baseService()
        var sceneId: String? = null
        scenes.saveScene(RelationUtil.currentRelationId(), NormalScene().apply {
            name = "Plug on"
            ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type
            conditions = listOf(SceneCondition().apply { entityType = 1; entityId = "vdevplug0001" })
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "vdevplug0001"
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { sceneId = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        try {
            UrlRouter.execute(UrlRouter.makeBuilder(main, "editScene", Bundle().apply { putString("sceneId", sceneId) }))
            AppStart.run(1)
            val editor = open(main, SceneDetailActivity::class.java)
            runUntil { editor.viewModel.sceneDetail.value?.actions?.size == 1 }

            // "Add action" offers the notification to an automation; its row opens the push page.
            val actions = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_action) as SceneDetailActionFragment
            actions.requireView().findViewById<View>(R.id.iv_action_add).performClick()
            runUntil { actions.childFragmentManager.findFragmentByTag(ActionDialogFragment::class.java.name) != null }
            val list = actions.childFragmentManager.findFragmentByTag(ActionDialogFragment::class.java.name)!!
                .requireView().findViewById<RecyclerView>(R.id.rv_detail_action)
            runUntil { (list.adapter?.itemCount ?: 0) > 0 }
            @Suppress("UNCHECKED_CAST")
            tapRow(list, (list.adapter as ListAdapter<ActionItem, *>).currentList.indexOfFirst { it.actionType == "appPushTrigger" })
            val push = open(editor, MessagePushActivity::class.java)

            val kinds = push.findViewById<RecyclerView>(R.id.rv_message_push)
            runUntil { (kinds.adapter?.itemCount ?: 0) > 0 }
            tapRow(kinds, 0)
            @Suppress("UNCHECKED_CAST")
            runUntil { (kinds.adapter as ListAdapter<PushItemData, *>).currentList[0].checked }
            push.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0).performClick()
            runUntil { editor.viewModel.sceneDetail.value?.actions?.size == 2 }
            assertTrue(push.isFinishing)

            editor.binding.btnSave.performClick()
            runUntil { editor.isFinishing }
            var saved: NormalScene? = null
            scenes.getSimpleSceneAll(RelationUtil.currentRelationId(), object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) { saved = result.orEmpty().single { it.id == sceneId } }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
            assertEquals(listOf("dpIssue", "appPushTrigger"), saved!!.actions!!.map { it.actionExecutor })
        } finally {
            scenes.deleteSceneWithHomeId(RelationUtil.currentRelationId(), sceneId, object : IResultCallback<Boolean> {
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
