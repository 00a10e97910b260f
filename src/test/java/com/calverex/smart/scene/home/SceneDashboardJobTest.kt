package com.calverex.smart.scene.home

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.dpc.AbsSceneDashboardManagerService
import com.calverex.smart.scene.business.dpc.ISceneDashboardCallBack
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The scene dashboard that a page finds through the service table lists the home's
 * tap-to-run scenes shown on top, and a tap on one runs it (the device's data point changes).
 */
@RunWith(RobolectricTestRunner::class)
class SceneDashboardJobTest {

    private fun runUntil(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private var homeId = 0L
    private var savedSceneId: String? = null

    @After
    fun removeTheSceneAndTheDevice() {
        savedSceneId?.let {
            ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(homeId, it, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {}
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
        }
        ThingHomeSdk.newDeviceInstance("lamp7").removeDevice(object : com.calverex.smart.sdk.api.IResultCallback {
            override fun onSuccess() {}
            override fun onError(code: String?, error: String?) {}
        })
    }

    @Test
    fun theDashboardListsTheTapToRunScenesAndRunsOne() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        homeId = RelationUtil.currentRelationId()
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"lamp7","name":"Lamp","online":true,"dps":{"1":false}}"""), homeId)
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
            name = "Evening"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            isStickyOnTop = true
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "lamp7"
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { savedSceneId = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })

        // A page of the app hosts the dashboard card.
        UrlRouter.execute(UrlRouter.makeBuilder(main, "createSmartScene", Bundle()))
        AppStart.run(1)
        val host = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val card = Fragment()
        val manager = MicroContext.findServiceByInterface<AbsSceneDashboardManagerService>(
            AbsSceneDashboardManagerService::class.java.name)!!.getSceneDashboardViewManager()!!
        val controller = manager.getSceneDashboardController(host, card)
        host.supportFragmentManager.beginTransaction().add(card, "dashboard").commitNow()
        var scenes: List<NormalScene> = emptyList()
        manager.init(card, host, object : ISceneDashboardCallBack {
            override fun manualSceneListChanged(list: List<NormalScene>) { scenes = list }
            override fun recommendSceneListChanged(list: ArrayList<RecommendScene>) {}
        })
        runUntil { scenes.any { it.id == savedSceneId } }
        val evening = scenes.firstOrNull { it.id == savedSceneId } ?: throw AssertionError("not listed: ${scenes.map { it.name }}")
        assertEquals("Evening", evening.name)

        controller.onSceneClick(evening, scenes.indexOf(evening))
        runUntil { ThingHomeSdk.getDataInstance().getDeviceBean("lamp7").dps["1"] == true }
        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("lamp7").dps["1"])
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
