package com.calverex.smart.scene.home

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import java.time.Duration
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
 * The invalid scenes page lists a tap-to-run scene whose device was removed; a tap opens
 * it in the editor.
 */
@RunWith(RobolectricTestRunner::class)
class SceneInvalidListJobTest {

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
    fun removeTheScene() {
        savedSceneId?.let {
            ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(homeId, it, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {}
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
        }
    }

    @Test
    fun aSceneWhoseDeviceIsGoneIsListedAndOpens() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        homeId = RelationUtil.currentRelationId()
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
            name = "Old lamp"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "gone0001"
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { savedSceneId = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        // The scene list is fetched again, as after a login.
        SceneHomePipeLine().run()

        SceneInvalidDialogActivity.launchSceneInvalidDialogActivity(main, true)
        val started = shadowOf(main).nextStartedActivity ?: throw AssertionError("no screen started")
        val page = Robolectric.buildActivity(SceneInvalidDialogActivity::class.java, started).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_scene_invalid)
        runUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)

        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val card = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(card, 0)
        card.itemView.performClick()
        val editor = shadowOf(page).nextStartedActivity ?: throw AssertionError("the scene did not open")
        assertEquals(SceneDetailActivity::class.java.name, editor.component?.className)
        assertEquals(savedSceneId, editor.getStringExtra(SceneDetailActivity.EXTRA_SCENE_ID))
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
