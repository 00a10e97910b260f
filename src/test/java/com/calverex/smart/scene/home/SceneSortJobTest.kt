package com.calverex.smart.scene.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.sort.SceneSortActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The scene management page lists the home's tap-to-run scenes; a chosen one is deleted
 * after the confirmation, in the cloud and from the page.
 */
@RunWith(RobolectricTestRunner::class)
class SceneSortJobTest {

    private fun runUntil(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private var homeId = 0L
    private val saved = mutableListOf<String>()

    private fun save(name: String) {
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
            this.name = name
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = "vdevplug0001"
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { saved += result!!.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
    }

    private fun cloudNames(): List<String> {
        var scenes: List<NormalScene>? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(homeId, object : IResultCallback<List<NormalScene>> {
            override fun onSuccess(result: List<NormalScene>?) { scenes = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        return scenes.orEmpty().map { it.name }
    }

    @After
    fun removeTheScenes() {
        saved.forEach {
            ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(homeId, it, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {}
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
        }
    }

    @Test
    fun aChosenSceneIsDeleted() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        homeId = RelationUtil.currentRelationId()
        save("Sort A")
        save("Sort B")
        SceneHomePipeLine().run()

        SceneSortActivity.launchSceneSort(main, SceneType.SCENE_TYPE_MANUAL.type)
        val page = Robolectric.buildActivity(SceneSortActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_normal_linkage)
        @Suppress("UNCHECKED_CAST")
        val items = { (list.adapter as ListAdapter<NormalSceneChooseItem, *>).currentList }
        runUntil { items().map { it.name }.containsAll(listOf("Sort A", "Sort B")) }
        val position = items().indexOfFirst { it.name == "Sort A" }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val card = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(card, position)
        card.itemView.performClick()
        runUntil { items().firstOrNull { it.name == "Sort A" }?.checked == true }

        page.findViewById<View>(R.id.tv_delete_all).performClick()
        runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val confirm = RuntimeEnvironment.getApplication().getString(R.string.thing_confirm)
        views(ShadowDialog.getLatestDialog().window!!.decorView).first { (it as? TextView)?.text?.toString() == confirm }.performClick()
        runUntil { items().none { it.name == "Sort A" } }
        assertFalse(items().any { it.name == "Sort A" })
        assertTrue(items().any { it.name == "Sort B" })
        assertFalse(cloudNames().contains("Sort A"))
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
