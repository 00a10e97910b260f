package com.calverex.smart.scene.recommend

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.recommend.service.SceneRecommendServiceImpl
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
 * The recommended scenes' service is found through the service table; a recommended
 * tap-to-run scene's card opens the page its jump address names, the address carrying the click's
 * tracking id; a recommended scene's detail page adds it to the home's scenes.
 */
@RunWith(RobolectricTestRunner::class)
class SceneRecommendServiceJobTest {

    @Test
    fun aRecommendedSceneOpensItsPage() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        val service = MicroServiceUtil.getRecommendService()
        assertTrue(service.toString(), service is SceneRecommendServiceImpl)

        val adapter = service!!.providerRecommendManualAdapter(main)
        val list = RecyclerView(main).apply { layoutManager = LinearLayoutManager(main); this.adapter = adapter }
        adapter.submitList(listOf(RecommendScene().apply {
            recommendId = "r1"
            name = "Good night"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            jumpType = "H5"
            jumpUrl = "https://recipes.invalid/night?a=1"
        }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val card = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(card, 0)
        card.itemView.performClick()
        // The web container's route passes the app's route interceptors first.
        var web: Intent? = null
        repeat(50) {
            web = web ?: shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
            if (web == null) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        val uri = web?.getStringExtra("Uri") ?: throw AssertionError("no page opened")
        assertTrue(uri, uri.startsWith("https://recipes.invalid/night?a=1&utm_rtid="))

        // A recommended scene with no jump address opens its detail page, whose "add" makes it a scene of the home.
        service.launchRecommendDetail(main, 0L, RecommendScene().apply {
            recommendId = "r2"
            name = "Plug at dusk"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "vdevplug0001"
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, "template")
        val started = shadowOf(main).nextStartedActivity ?: throw AssertionError("no detail page opened")
        val detail = Robolectric.buildActivity(RecommendDetailActivity::class.java, started).setup().get()
        runUntil { detail.findViewById<TextView>(R.id.tv_title).text.toString() == "Plug at dusk" }
        assertEquals("Plug at dusk", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        detail.findViewById<View>(R.id.btn_add_recommend).performClick()
        runUntil { detail.isFinishing }
        assertTrue(detail.isFinishing)
        var scenes: List<NormalScene> = emptyList()
        val homeId = RelationUtil.currentRelationId()
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(homeId, object : IResultCallback<List<NormalScene>> {
            override fun onSuccess(result: List<NormalScene>?) { scenes = result.orEmpty() }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        val added = scenes.firstOrNull { it.name == "Plug at dusk" } ?: throw AssertionError("not added: ${scenes.map { it.name }}")
        // The cloud stand-in outlives the test: the scene leaves the demo home.
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(homeId, added.id, object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {}
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
    }

    private fun runUntil(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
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
