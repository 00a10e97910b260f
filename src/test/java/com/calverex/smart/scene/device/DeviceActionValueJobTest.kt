package com.calverex.smart.scene.device

import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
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
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.result.getData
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
import org.robolectric.shadows.ShadowDialog

/**
 * A device action takes the value chosen on the device's function page (the
 * plug's switch "on", its countdown in seconds): it lands in the scene editor and the saved scene
 * holds it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceActionValueJobTest {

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

    /** From the scene editor, the plug's function [dpId] is set on its page; the saved scene's action is returned. */
    private fun saveAction(name: String, dpId: Long, choose: (AlertDialog) -> Unit): Map<String, Any> {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "addScene", Bundle()))
        run(500)
        val editor = Robolectric.buildActivity(SceneDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        runUntil { editor.viewModel.sceneDetail.value != null }

        // The device service opens the plug's function page, as the device choice does for an action.
        MicroServiceUtil.getDeviceService()!!.launchDeviceActionDetailActivity(
            editor, "vdevplug0001", DeviceType.COMMON_DEVICE, null, null, null, false, 128, null)
        val page = Robolectric.buildActivity(ActionDatapointListActivity::class.java, shadowOf(editor).nextStartedActivity).setup().visible().get()
        val viewModel = ViewModelProvider(page)[ActionDatapointListViewModel::class.java]
        runUntil { !viewModel.deviceActionDataList.value.getData().isNullOrEmpty() }
        val functions = viewModel.deviceActionDataList.value.getData()!!
        assertEquals(listOf(1L, 9L), functions.map { it.functionId })
        clickItem(page.findViewById(R.id.rv_datapoint), functions.indexOfFirst { it.functionId == dpId })
        runUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        choose(ShadowDialog.getLatestDialog() as AlertDialog)
        run(300)
        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0).performClick()
        runUntil { page.isFinishing }

        runUntil { !editor.viewModel.sceneDetail.value?.actions.isNullOrEmpty() }
        val action = editor.viewModel.sceneDetail.value!!.actions!!.single()
        assertEquals("vdevplug0001", action.entityId)
        editor.binding.etSceneName.setEditTextStr(name)
        editor.binding.btnSave.performClick()
        runUntil { editor.isFinishing }
        var scenes: List<NormalScene>? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(RelationUtil.currentRelationId(),
            object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) { scenes = result }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        val saved = scenes.orEmpty().firstOrNull { it.name == name } ?: throw AssertionError("not saved: ${scenes?.map { it.name }}")
        return saved.actions!!.single().executorProperty
    }

    @Test
    fun theSwitchSetOnItsPageIsTheSavedAction() {
        val property = saveAction("Plug on", 1L) { dialog -> shadowOf(dialog).clickOnItem(0) }
        assertEquals(mapOf<String, Any>("1" to true), property)
    }

    @Test
    fun aCountdownTakesTheNumberPicked() {
        val property = saveAction("Plug countdown", 9L) { dialog ->
            val picker = findPicker(dialog.window!!.decorView)!!
            picker.value = 60
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        assertEquals(mapOf<String, Any>("9" to 60), property)
    }

    private fun findPicker(view: View): NumberPicker? = when (view) {
        is NumberPicker -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPicker(view.getChildAt(it)) }
        else -> null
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
