package com.calverex.smart.scene.device

import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A saved scene's device action is edited: its row in the scene editor opens the
 * device's function page on the action's function, the value chosen replaces the action's, and the
 * saved scene holds it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceActionEditJobTest {

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun runUntil(check: () -> Boolean) {
        repeat(100) { if (check()) return; run(100) }
    }

    /** A finger's tap on the middle of [view]. */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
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
    fun theSavedSwitchActionTakesTheNewValue() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        var sceneId: String? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(RelationUtil.currentRelationId(), NormalScene().apply {
            name = "Plug routine"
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
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        val actionList = editor.supportFragmentManager.findFragmentById(R.id.fcv_detail_action)!!.requireView()
            .findViewById<RecyclerView>(R.id.rv_scene_detail_action)
        runUntil {
            actionList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            actionList.layout(0, 0, 1080, 4000)
            actionList.findViewHolderForAdapterPosition(0) != null
        }

        // The action's row opens the edit page, which opens the switch's value dialog by itself.
        tap(actionList.findViewHolderForAdapterPosition(0)!!.itemView)
        run(300)
        val started = shadowOf(editor).nextStartedActivity
        assertEquals(EditActionDatapointListActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(EditActionDatapointListActivity::class.java, started).setup().visible().get()
        runUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("true", "false"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
        shadowOf(dialog).clickOnItem(1)
        runUntil { page.isFinishing }

        runUntil { editor.viewModel.sceneDetail.value?.actions?.single()?.executorProperty?.get("1") == false }
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        val saved = cloudScenes().single { it.id == sceneId }
        assertEquals(mapOf<String, Any>("1" to false), saved.actions!!.single().executorProperty)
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
