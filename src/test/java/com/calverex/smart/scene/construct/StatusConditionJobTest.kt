package com.calverex.smart.scene.construct

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.DetailConditionAdapter
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.choose.DeviceChooseFragment
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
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
 * In the automation editor's effect scope, "add status condition" → "device state"
 * → the plug → its switch "on" becomes a status condition of the scene, saved with it.
 */
@RunWith(RobolectricTestRunner::class)
class StatusConditionJobTest {

    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun runUntil(check: () -> Boolean) {
        repeat(100) { if (check()) return; run(100) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun clickItem(rv: RecyclerView, position: Int) {
        runUntil { rv.layOut(); rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aDeviceStatusConditionPickedInTheEffectScopeIsSaved() {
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
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        runUntil { editor.binding.cellEffectScope.visibility == View.VISIBLE }

        // Effect scope → add status condition → "device state".
        editor.binding.cellEffectScope.performClick()
        run(300)
        val scope = editor.supportFragmentManager.findFragmentByTag(SceneEffectScopeSettingFragment::class.java.name)!!.requireView()
        scope.findViewById<View>(R.id.iv_status_condition_add).performClick()
        run(500)
        val picker = editor.supportFragmentManager.findFragmentByTag(StatusConditionDialogFragment::class.java.name)!!
        val items = picker.requireView().findViewById<RecyclerView>(R.id.rv_detail_condition)
        runUntil { (items.adapter?.itemCount ?: 0) > 0 }
        clickItem(items, (items.adapter as DetailConditionAdapter).currentList.indexOfFirst { it.type == 1 })
        run(500)

        // The plug of the living room, then its switch (data point 1) "on".
        val choose = Robolectric.buildActivity(DeviceChooseActivity::class.java, shadowOf(editor).nextStartedActivity).setup().visible().get()
        runUntil { choose.binding.vpChooseDevice.adapter != null }
        val rooms = choose.binding.vpChooseDevice.adapter!!
        val room = (0 until rooms.count).first { rooms.getPageTitle(it).toString() == "Living room" }
        choose.binding.vpChooseDevice.currentItem = room
        run(1000)
        val devices = choose.supportFragmentManager.fragments.filterIsInstance<DeviceChooseFragment>()
            .first { it.roomPosition == room }.binding.rvDeviceChoose
        runUntil { (devices.adapter?.itemCount ?: 0) > 0 }
        devices.layOut()
        (0 until devices.childCount).map { devices.getChildAt(it) }.first { "Living room plug" in texts(it) }.performClick()
        run(500)
        val list = Robolectric.buildActivity(ConditionDatapointListActivity::class.java, shadowOf(choose).nextStartedActivity).setup().visible().get()
        val listViewModel = ViewModelProvider(list)[ConditionDatapointListViewModel::class.java]
        runUntil { listViewModel.datapointList.value.isNotEmpty() }
        clickItem(list.findViewById(com.calverex.smart.scene.device.R.id.rv_datapoint), listViewModel.datapointList.value.indexOfFirst { it.datapointId == 1L })
        val opened = shadowOf(list).nextStartedActivityForResult.intent
        val valueScreen = Robolectric.buildActivity(DeviceConditionDetailActivity::class.java, opened).setup().visible().get()
        val viewModel = ViewModelProvider(valueScreen)[ConditionDatapointListViewModel::class.java]
        runUntil { valueScreen.findViewById<View>(com.calverex.smart.scene.device.R.id.rv_other_datapoint) != null }
        clickItem(valueScreen.findViewById(com.calverex.smart.scene.device.R.id.rv_other_datapoint),
            viewModel.datapointDetail.value!!.otherTypeData!!.indexOfFirst { it.datapointKey == "true" })
        runUntil { valueScreen.isFinishing }
        shadowOf(list).receiveResult(opened, shadowOf(valueScreen).resultCode, shadowOf(valueScreen).resultIntent)
        runUntil { list.isFinishing }

        // Back in the effect scope: the status condition is listed, confirmed and saved; the trigger stays one.
        runUntil { editor.viewModel.effectScopeParams.value.statusConditions?.size == 1 }
        scope.findViewById<View>(R.id.tv_confirm).performClick()
        runUntil { editor.viewModel.sceneDetail.value?.statusConditions?.size == 1 }
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        var scenes: List<NormalScene>? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(RelationUtil.currentRelationId(),
            object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) { scenes = result }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        val saved = scenes.orEmpty().single { it.id == sceneId }
        val status = saved.statusConditions!!.single()
        assertEquals("vdevplug0001", status.entityId)
        assertEquals(listOf<Any>(listOf("\$dp1", "==", true)), status.expr)
        assertEquals(1, saved.conditions!!.size)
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
