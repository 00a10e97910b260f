package com.calverex.smart.scene.condition

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.alibaba.fastjson.JSON
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.condition.position.ChooseCityActivity
import com.calverex.smart.scene.construct.R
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
import org.robolectric.shadows.ShadowLog

/**
 * The effective period's city cell opens the city picker with the cities of the
 * account's country in the cloud; the city tapped becomes the period's city in the editor.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseCityJobTest {

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun runUntil(check: () -> Boolean) {
        repeat(100) { if (check()) return; run(100) }
    }

    @Test
    fun theCityPickedBecomesThePeriodsCity() {
        // A mainland account (phone code 86): for a foreign account with a map the city cell opens the map instead.
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("city@test.dev", "", "86", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for city@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("city@test.dev", "", "86", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("register failed: $code $error")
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
            preConditions = listOf(JSON.parseObject("""{"condType":"timeCheck","expr":{"timeInterval":"night",""" +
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
        val periodIntent = shadowOf(editor).nextStartedActivityForResult.intent
        val page = Robolectric.buildActivity(EffectivePeriodActivity::class.java, periodIntent).setup().visible().get()
        run(300)

        // The city cell opens the picker; the cloud's cities of the account's country are listed and Shanghai is tapped.
        page.findViewById<View>(R.id.thing_cell_location).performClick()
        run(300)
        val cityIntent = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(ChooseCityActivity::class.java.name, cityIntent.component?.className)
        val picker = Robolectric.buildActivity(ChooseCityActivity::class.java, cityIntent).setup().visible().get()
        val list = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        runUntil { (list.adapter?.count ?: 0) > 0 }
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(listOf("Beijing", "Shanghai"), names)
        list.performItemClick(null, names.indexOf("Shanghai"), 0)
        runUntil { picker.isFinishing }
        shadowOf(page).receiveResult(cityIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        run(300)

        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0).performClick()
        runUntil { page.isFinishing }
        shadowOf(editor).receiveResult(periodIntent, Activity.RESULT_OK, shadowOf(page).resultIntent)
        runUntil { editor.viewModel.effectScopeParams.value.scenePreConditions?.single()?.expr?.cityName == "Shanghai" }
        assertEquals("1796236", editor.viewModel.effectScopeParams.value.scenePreConditions!!.single()!!.expr!!.cityId)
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
