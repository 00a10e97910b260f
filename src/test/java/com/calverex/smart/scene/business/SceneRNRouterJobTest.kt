package com.calverex.smart.scene.business

import android.os.Bundle
import android.os.Looper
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
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.rn.WithoutGatewayCallbackFailBean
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
 * RN scene panels and the scene plug-in: the registered `SceneRNRouterService` puts
 * an RN panel's condition into the scene the editor holds and answers the panel; a request that
 * lacks its condition or its gateway-less parameters is answered with a failure.
 */
@RunWith(RobolectricTestRunner::class)
class SceneRNRouterJobTest {

    private class Answer : Callback {
        var success: List<Any?>? = null
        var failure: List<Any?>? = null
        override fun success(vararg args: Any?) { success = args.toList() }
        override fun failure(vararg args: Any?) { failure = args.toList() }
    }

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Logged in, the editor opened on a saved scene through the `editScene` route. */
    private fun openEditor(): SceneDetailActivity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        var sceneId: String? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(RelationUtil.currentRelationId(), NormalScene().apply {
            name = "Night"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "vdevplug0001"
                executorProperty = mapOf<String, Any>("1" to false)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { sceneId = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        UrlRouter.execute(UrlRouter.makeBuilder(main, "editScene", Bundle().apply { putString("sceneId", sceneId) }))
        run(500)
        val started = shadowOf(main).nextStartedActivity ?: throw AssertionError("no editor started")
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, started).setup().visible().get()
        repeat(100) { if (editor.viewModel.sceneDetail.value?.name == "Night") return editor; run(100) }
        throw AssertionError("the editor did not load the scene")
    }

    @Test
    fun anRnConditionJoinsTheEditedSceneAndBadRequestsFail() {
        val editor = openEditor()
        val router = MicroServiceUtil.getSceneRnRouterService() ?: throw AssertionError("no SceneRNRouterService registered")

        val condition = SceneCondition().apply { entityType = 1; entityId = "vdevplug0001" }
        val answer = Answer()
        router.createCondition(editor, mapOf("type" to "alarm", "condition" to JSON.toJSONString(condition)), answer)
        repeat(50) { if (editor.viewModel.sceneDetail.value?.conditions.orEmpty().any { it.entityType == 1 }) return@repeat; run(100) }
        assertTrue(editor.viewModel.sceneDetail.value!!.conditions!!.any { it.entityType == 1 && it.entityId == "vdevplug0001" })
        assertTrue(answer.success.toString(), answer.success!!.single().toString().contains("\"condition\""))

        // An alarm condition without its condition is refused with the illegal-argument payload.
        val refused = Answer()
        router.createCondition(editor, mapOf("type" to "alarm"), refused)
        assertEquals("""{"errorCode":"20000","errorMsg":"illegalArgument"}""", refused.failure!!.single())

        // A gateway-less request without its device is refused with the fail bean.
        val noDevice = Answer()
        router.createManualWithoutGateway(editor, """{"localId":"l1","id":1,"categoryCode":"wxkg","codes":["switch_1"]}""", noDevice)
        assertTrue(noDevice.failure.toString(), noDevice.failure!!.single() is WithoutGatewayCallbackFailBean)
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
