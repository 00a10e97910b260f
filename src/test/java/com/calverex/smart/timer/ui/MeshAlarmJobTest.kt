package com.calverex.smart.timer.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.timer.ui.activity.MeshAlarmActivity
import com.calverex.smart.timing.api.AbsDeviceTimerService
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Timers, for a Bluetooth mesh group, from the app's start: the timer service opens the
 * mesh timer page for the group; while one of its lights is offline the page is covered by the
 * help notice (whose help link asks the cloud for the timer FAQ, which this cloud does not serve),
 * and with every light online the timer list shows.
 */
@RunWith(RobolectricTestRunner::class)
class MeshAlarmJobTest {

    @Test
    fun aMeshGroupsTimersAreCoveredWhileALightIsOffline() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        val cloud = LocalCloud.get()
        cloud.addMachineDevice(JSONObject("""{"devId":"vdevmesh0001","name":"Hall light","productId":"light001","category":"dj","room":"Hall","meshType":"mesh"}"""), homeId)
        cloud.addMachineDevice(JSONObject("""{"devId":"vdevmesh0002","name":"Stair light","productId":"light001","category":"dj","room":"Hall","meshType":"mesh","online":false}"""), homeId)
        var groupId = 0L
        ThingHomeSdk.newHomeInstance(homeId).createGroup("light001", "Hall lights", listOf("vdevmesh0001", "vdevmesh0002"), object : IThingResultCallback<Long> {
            override fun onSuccess(result: Long?) { groupId = result!! }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        // the group lives on the lights' Bluetooth mesh, as the cloud keeps a mesh group
        ThingHomeSdk.getDataInstance().getGroupBean(groupId).meshId = "mesh01"
        val timers = MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceTimerService>(AbsDeviceTimerService::class.java.name)

        timers.gotoGroupTimer(main, groupId, "Timer", "Hall lights", 0, "")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MeshAlarmActivity::class.java.name, intent.component?.className)
        val covered = Robolectric.buildActivity(MeshAlarmActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val help = covered.findViewById<TextView>(R.id.tv_help)
        assertEquals(covered.getString(R.string.thing_mesh_ble_open_help), help.text.toString())
        help.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no domain for faq/timer", ShadowToast.getTextOfLatestToast())
        covered.finish()

        // both lights online: the timer list itself
        cloud.setDeviceOnline("vdevmesh0002", true)
        timers.gotoGroupTimer(main, groupId, "Timer", "Hall lights", 0, "")
        shadowOf(Looper.getMainLooper()).idle()
        val open = Robolectric.buildActivity(MeshAlarmActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(open.findViewById<View>(R.id.tv_help))
        assertEquals(View.VISIBLE, open.findViewById<View>(R.id.rl_list_background_tips).visibility)
        open.finish()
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
