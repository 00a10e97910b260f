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
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.condition.timer.TimerOptionActivity
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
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
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The automation editor's panel opens the effective period through the scene RN
 * router on the period it holds; night and weekdays are picked, and Done answers the panel with
 * the period.
 */
@RunWith(RobolectricTestRunner::class)
class EffectivePeriodJobTest {

    private class Answer : Callback {
        var success: List<Any?>? = null
        override fun success(vararg args: Any?) { success = args.toList() }
        override fun failure(vararg args: Any?) {}
    }

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun openEditor(): SceneDetailActivity {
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
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { sceneId = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        UrlRouter.execute(UrlRouter.makeBuilder(main, "editScene", Bundle().apply { putString("sceneId", sceneId) }))
        run(500)
        val started = shadowOf(main).nextStartedActivity ?: throw AssertionError("no editor started")
        return Robolectric.buildActivity(SceneDetailActivity::class.java, started).setup().visible().get()
    }

    private fun openPeriod(editor: SceneDetailActivity, preCondition: String, answer: Answer): EffectivePeriodActivity {
        val router = MicroServiceUtil.getSceneRnRouterService() ?: throw AssertionError("no SceneRNRouterService registered")
        router.openPreConditionPage(editor, mapOf("preCondition" to preCondition), answer)
        val started = shadowOf(editor).nextStartedActivity ?: throw AssertionError("no effective period started")
        return Robolectric.buildActivity(EffectivePeriodActivity::class.java, started).setup().visible().get().also { run(300) }
    }

    @Test
    fun nightOnWeekdaysAnswersThePanel() {
        val editor = openEditor()
        val answer = Answer()
        val page = openPeriod(editor, """{"condType":"timeCheck","expr":{"timeInterval":"allDay","start":"00:00",""" +
            """"end":"23:59","loops":"1111111","timeZoneId":"Asia/Seoul","cityId":"1835848","cityName":"Seoul"}}""", answer)

        page.findViewById<View>(R.id.thing_cell_night).performClick()
        page.findViewById<View>(R.id.thing_cell_period_repeat).performClick()
        val optionIntent = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(TimerOptionActivity::class.java.name, optionIntent.component?.className)
        shadowOf(page).receiveResult(optionIntent, Activity.RESULT_OK, android.content.Intent().putExtra("extra_loops_result", "0111110"))
        run(300)

        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0).performClick()
        run(300)
        assertTrue(page.isFinishing)
        val saved = JSON.parseObject(answer.success!!.single().toString(), PreCondition::class.java).expr!!
        assertEquals("night", saved.timeInterval)
        assertEquals("0111110", saved.loops)
        assertEquals("Seoul", saved.cityName)

        editor.finish()
        run(300)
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
