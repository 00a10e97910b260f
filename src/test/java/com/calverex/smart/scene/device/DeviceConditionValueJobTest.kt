package com.calverex.smart.scene.device

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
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
 * A device-state condition takes the value chosen on the data point's value screen
 * (the plug's switch "on"): it lands in the scene editor and the saved automation holds it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceConditionValueJobTest {

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun runUntil(check: () -> Boolean) {
        repeat(100) { if (check()) return; run(100) }
    }

    private fun clickItem(rv: RecyclerView, position: Int) {
        runUntil {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            rv.findViewHolderForAdapterPosition(position) != null
        }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun theChosenValueOfADataPointIsTheSavedCondition() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "addScene", Bundle()))
        run(500)
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        runUntil { editor.viewModel.sceneDetail.value != null }

        // The plug's data point list; the switch (data point 1) opens its value screen, where "on" is chosen.
        ConditionDatapointListActivity.launchConditionDatapointList(editor, "vdevplug0001", null, false)
        val list = Robolectric.buildActivity(ConditionDatapointListActivity::class.java, shadowOf(editor).nextStartedActivity).setup().visible().get()
        val listViewModel = ViewModelProvider(list)[ConditionDatapointListViewModel::class.java]
        runUntil { listViewModel.datapointList.value.isNotEmpty() }
        clickItem(list.findViewById(R.id.rv_datapoint), listViewModel.datapointList.value.indexOfFirst { it.datapointId == 1L })
        val opened = shadowOf(list).nextStartedActivityForResult.intent
        val valueScreen = Robolectric.buildActivity(DeviceConditionDetailActivity::class.java, opened).setup().visible().get()
        val viewModel = ViewModelProvider(valueScreen)[ConditionDatapointListViewModel::class.java]
        runUntil { valueScreen.findViewById<View>(R.id.rv_other_datapoint) != null }
        clickItem(valueScreen.findViewById(R.id.rv_other_datapoint), viewModel.datapointDetail.value!!.otherTypeData!!.indexOfFirst { it.datapointKey == "true" })
        runUntil { valueScreen.isFinishing }
        shadowOf(list).receiveResult(opened, shadowOf(valueScreen).resultCode, shadowOf(valueScreen).resultIntent)
        runUntil { list.isFinishing }
        assertTrue(list.isFinishing)

        runUntil { !editor.viewModel.sceneDetail.value?.conditions.isNullOrEmpty() }
        val condition = editor.viewModel.sceneDetail.value!!.conditions!!.single()
        assertEquals("vdevplug0001", condition.entityId)
        assertEquals(listOf<Any>(listOf("\$dp1", "==", true)), condition.expr)

        MicroServiceUtil.getConstructService()!!.updateEditSceneAction(editor, SceneAction().apply {
            actionExecutor = "dpIssue"
            entityId = "vdevplug0001"
            executorProperty = mapOf<String, Any>("9" to 60)
        }, null)
        runUntil { !editor.viewModel.sceneDetail.value?.actions.isNullOrEmpty() }
        editor.binding.etSceneName.setEditTextStr("Plug on")
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        var scenes: List<NormalScene>? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(RelationUtil.currentRelationId(),
            object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) { scenes = result }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        val saved = scenes.orEmpty().firstOrNull { it.name == "Plug on" } ?: throw AssertionError("not saved: ${scenes?.map { it.name }}")
        val savedCondition = saved.conditions!!.single()
        assertEquals("1", savedCondition.entitySubIds)
        assertTrue(savedCondition.expr.toString(), savedCondition.expr == listOf<Any>(listOf("\$dp1", "==", true)))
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
