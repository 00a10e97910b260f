package com.calverex.smart.device_detail

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog

/**
 * Dismissing a group, from the app's start: the panel's "more" route for a group of the
 * home's two plugs opens the group's detail page, whose cells show its name and its device edit
 * (two devices), which opens the group's edit page; it offers no device entries; dismissing the
 * group there takes it out of the home and tells the panel to close.
 */
@RunWith(RobolectricTestRunner::class)
class GroupDismissJobTest {

    @Test
    fun panelMoreOfAGroupDismissesIt() {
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
        // a second plug of the same product joins the home, as pairing one would
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevplug0003","name":"Desk plug","productId":"plug0001","dps":{"1":false}}"""), homeId)
        var groupId = 0L
        ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plugs", listOf("vdevplug0001", "vdevplug0003"),
            object : IThingResultCallback<Long> {
                override fun onSuccess(result: Long?) { groupId = result!! }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })

        UrlRouter.execute(UrlRouter.makeBuilder(main, "panelMore",
            Bundle().apply { putLong(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, groupId) }))
        AppStart.run(1)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(DeviceDetailActivity::class.java.name, started.intent.component?.className)
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, started.intent).setup().get()
        val edit = detail.getString(R.string.group_edit_devices)
        assertTrue(DeviceDetailJobTest.until(detail) { it.containsAll(listOf("Plugs", edit, "2")) })
        // the group's device edit opens the group's edit page
        DeviceDetailJobTest.cell(detail, edit).performClick()
        AppStart.run(1)
        assertEquals(groupId, shadowOf(detail).nextStartedActivity.getLongExtra("extra_group_id", 0L))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ll_detail_dev_info).visibility)

        val dismiss = detail.findViewById<TextView>(R.id.tv_detail_remove)
        assertEquals(detail.getString(R.string.device_detail_dismiss_group), dismiss.text.toString())
        dismiss.performClick()
        ShadowDialog.getLatestDialog()
            .findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        AppStart.run(1)
        assertNull(ThingHomeSdk.getDataInstance().getGroupBean(groupId))
        assertTrue(ThingHomeSdk.getDataInstance().getHomeBean(homeId).groupList.none { it.id == groupId })
        assertTrue(detail.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertTrue(shadowOf(detail).resultIntent.getBooleanExtra(DeviceDetailConstant.EXTRA_RESULT_NEED_EXIT, false))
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
