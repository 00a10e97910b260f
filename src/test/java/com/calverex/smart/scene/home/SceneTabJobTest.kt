package com.calverex.smart.scene.home

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.home.manual.NormalManualAdapter
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The scenes tab host, put in an activity of the app, lists the home's tap-to-run
 * scenes on its tap-to-run page.
 */
@RunWith(RobolectricTestRunner::class)
class SceneTabJobTest {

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

    private fun Fragment.allFragments(): List<Fragment> =
        childFragmentManager.fragments.flatMap { listOf(it) + it.allFragments() }

    @Test
    fun theScenesTabListsTheHomesTapToRunScenes() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        homeId = RelationUtil.currentRelationId()
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
            name = "Movie night"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { savedSceneId = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })

        UrlRouter.execute(UrlRouter.makeBuilder(main, "createSmartScene", Bundle()))
        AppStart.run(1)
        val host = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val tab = SceneViewPagerFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.requireView().findViewById<ViewPager>(R.id.vp_scene_list).currentItem = 1

        val names = {
            tab.allFragments().filterIsInstance<OptimizeManualListFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.rv_normal_linkage)?.adapter.let { it as? ConcatAdapter }
                ?.adapters?.filterIsInstance<NormalManualAdapter>()?.firstOrNull()?.currentList?.map { it.name }.orEmpty()
        }
        runUntil { "Movie night" in names() }
        val pager = tab.requireView().findViewById<ViewPager>(R.id.vp_scene_list)
        assertTrue("listed: ${names()}; pages ${pager.adapter?.count} at ${pager.currentItem}; fragments ${tab.allFragments().map { it.javaClass.simpleName + ":" + (it.view != null) }}",
            "Movie night" in names())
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
