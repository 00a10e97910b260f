package com.calverex.smart.scene.construct

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.alibaba.fastjson.JSON
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The automation editor's effect-scope cell opens the effect scope, whose period
 * cell opens the effective-period page on the period the scene holds; the period picked there
 * comes back into the editor's scene and is saved to the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class EffectScopeJobTest {

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun runUntil(check: () -> Boolean) {
        repeat(100) { if (check()) return; run(100) }
    }

    private fun cloudScene(sceneId: String?): NormalScene {
        var scenes: List<NormalScene>? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(RelationUtil.currentRelationId(),
            object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) { scenes = result }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        return scenes.orEmpty().single { it.id == sceneId }
    }

    @Test
    fun thePeriodPickedInTheEffectScopeIsSaved() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        var sceneId: String? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(RelationUtil.currentRelationId(), NormalScene().apply {
            name = "Porch"
            ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type
            conditions = listOf(SceneCondition().apply { entityType = 1; entityId = "vdevplug0001" })
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "vdevplug0001"
                executorProperty = mapOf<String, Any>("1" to true)
            })
            preConditions = listOf(JSON.parseObject("""{"condType":"timeCheck","expr":{"timeInterval":"allDay",""" +
                """"start":"00:00","end":"23:59","loops":"1111111","timeZoneId":"Asia/Seoul","cityId":"1835848",""" +
                """"cityName":"Seoul"}}""", PreCondition::class.java))
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { sceneId = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        UrlRouter.execute(UrlRouter.makeBuilder(main, "editScene", Bundle().apply { putString("sceneId", sceneId) }))
        run(500)
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        runUntil { editor.binding.cellEffectScope.visibility == View.VISIBLE }

        editor.binding.cellEffectScope.performClick()
        run(300)
        val scope = editor.supportFragmentManager.findFragmentByTag(SceneEffectScopeSettingFragment::class.java.name)!!.requireView()
        scope.findViewById<View>(R.id.cell_valid_time_in).performClick()
        run(300)
        val started = shadowOf(editor).nextStartedActivityForResult.intent
        val page = Robolectric.buildActivity(EffectivePeriodActivity::class.java, started).setup().visible().get()
        run(300)
        assertEquals("allDay", JSON.parseObject(started.getStringExtra("extra_precondition"), PreCondition::class.java).expr!!.timeInterval)
        page.findViewById<View>(R.id.thing_cell_night).performClick()
        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0).performClick()
        runUntil { page.isFinishing }
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(page).resultIntent)
        run(300)

        scope.findViewById<View>(R.id.tv_confirm).performClick()
        runUntil { editor.viewModel.sceneDetail.value?.preConditions?.single()?.expr?.timeInterval == "night" }
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        val saved = cloudScene(sceneId).preConditions!!.single().expr!!
        assertEquals("night", saved.timeInterval)
        assertEquals("Seoul", saved.cityName)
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
