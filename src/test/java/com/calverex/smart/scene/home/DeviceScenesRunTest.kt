package com.calverex.smart.scene.home

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.calverex.smart.scene.home.execute.ExecuteResultFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Run a tap-to-run scene, from the start: the scene module's route for a device's
 * scenes lists its tap-to-run scene; a tap runs it (the device's data point changes) and the result
 * dialog lists the action as done. A scene whose device is offline is not run at once.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceScenesRunTest {

    private fun runUntil(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        @Suppress("UNCHECKED_CAST")
        val holder = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    /** Logs in, starts the app, puts a device with a tap-to-run scene in the home and opens its scenes by route. */
    private fun openDeviceScenes(devId: String, online: Boolean): DeviceScenesActivity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        homeId = RelationUtil.currentRelationId()
        addedDevice = devId
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"$devId","name":"Lamp","online":$online,"dps":{"1":false}}"""), homeId)
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
            name = "Lights on"
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = listOf(SceneAction().apply {
                actionExecutor = "dpIssue"
                entityId = devId
                executorProperty = mapOf<String, Any>("1" to true)
            })
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { savedSceneId = result?.id }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        UrlRouter.execute(UrlRouter.makeBuilder(main, "devManualAndSmart", Bundle().apply { putString("devId", devId) }))
        AppStart.run(1)
        val started = shadowOf(main).nextStartedActivity ?: throw AssertionError("no screen started")
        assertEquals(DeviceScenesActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(DeviceScenesActivity::class.java, started).setup().get()
        runUntil { (screen.binding.rvDeviceManual.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, screen.binding.rvDeviceManual.adapter!!.itemCount)
        return screen
    }

    private var homeId = 0L
    private var addedDevice: String? = null
    private var savedSceneId: String? = null

    /** The cloud stand-in outlives the test: the scene and the device it added leave the demo home. */
    @After
    fun removeTheSceneAndTheDevice() {
        savedSceneId?.let {
            ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(homeId, it, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {}
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
        }
        addedDevice?.let {
            ThingHomeSdk.newDeviceInstance(it).removeDevice(object : com.calverex.smart.sdk.api.IResultCallback {
                override fun onSuccess() {}
                override fun onError(code: String?, error: String?) {}
            })
        }
    }

    @Test
    fun aDeviceSceneRunsAndItsResultIsListed() {
        val screen = openDeviceScenes("lamp9", online = true)
        tapRow(screen.binding.rvDeviceManual, 0)
        runUntil { screen.supportFragmentManager.findFragmentByTag(ExecuteResultFragment::class.java.name) != null }
        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("lamp9").dps["1"])
        val result = screen.supportFragmentManager.findFragmentByTag(ExecuteResultFragment::class.java.name)!!
        runUntil { result.view != null }
        val rows = result.requireView().findViewById<RecyclerView>(R.id.rv_execute_result)
        @Suppress("UNCHECKED_CAST")
        val items = { (rows.adapter as ListAdapter<ActionExecuteResult, *>).currentList }
        runUntil { items().singleOrNull()?.executeStatus == ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS }
        assertEquals(listOf(ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS), items().map { it.executeStatus })
        runUntil { result.requireView().findViewById<TextView>(R.id.tv_execute_scene_name).text.isNotEmpty() }
        assertEquals("Lights on", result.requireView().findViewById<TextView>(R.id.tv_execute_scene_name).text.toString())
    }

    @Test
    fun aSceneOfAnOfflineDeviceIsNotRunAtOnce() {
        val screen = openDeviceScenes("lamp8", online = false)
        tapRow(screen.binding.rvDeviceManual, 0)
        // The choice between seeing the offline device and running anyway comes first.
        runUntil { "View offline device" in AppStart.windowTexts() }
        assertTrue("View offline device" in AppStart.windowTexts())
        assertNull(screen.supportFragmentManager.findFragmentByTag(ExecuteResultFragment::class.java.name))
        assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean("lamp8").dps["1"])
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
