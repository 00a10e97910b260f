package com.calverex.smart.group

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.group_ui_api.ThingGroupManager
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.group.activity.GroupListActivity
import com.calverex.smart.group.manager.GroupInitBuilder
import com.calverex.smart.group.manager.GroupOperateBuilder
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingdevicedetailkit.ThingDeviceDetailKit
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Groups, from the app's start: the group service opens the group page for a plug, the
 * home's other plug of its product is offered; choosing it and saving with a name makes the group in
 * the home; switching the group on switches both plugs; an edit that leaves one plug out saves
 * only the other.
 */
@RunWith(RobolectricTestRunner::class)
class GroupJobTest {

    private fun rows(activity: GroupListActivity, id: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(id)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.tv_devs_name).text.toString()

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun openGroupPage(start: () -> Unit, main: android.app.Activity): GroupListActivity {
        start()
        AppStart.run(1)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(GroupListActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(GroupListActivity::class.java, intent).setup().get()
        AppStart.run(1)
        return page
    }

    @Test
    fun makeControlEditAndDismissAGroupOfTwoPlugs() {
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

        // the device's group entry: the group service opens the group page for the plug
        val page = openGroupPage({ ThingGroupManager.getInstance().createGroup(main, "vdevplug0001") }, main)
        assertEquals(listOf("Living room plug"), rows(page, R.id.rvAddedView).map(::name))
        val offered = rows(page, R.id.rvNotAddView)
        assertEquals(listOf("Desk plug"), offered.map(::name))
        offered[0].findViewById<View>(R.id.rl_devs).performClick()
        assertEquals(listOf("Living room plug", "Desk plug"), rows(page, R.id.rvAddedView).map(::name))

        page.findViewById<View>(R.id.tvSave).performClick()
        val nameDialog = ShadowDialog.getLatestDialog()
        findText(nameDialog.window!!.decorView, "Done")!!.performClick()
        AppStart.run(2)
        val group = ThingHomeSdk.getDataInstance().getHomeBean(homeId).groupList.single { it.name == "Living room plug group" }
        assertEquals("Living room plug group", group.name)
        assertEquals(setOf("vdevplug0001", "vdevplug0003"), group.devIds.toSet())
        assertTrue(page.isFinishing)

        // group control: one data point for the group reaches both plugs
        ThingGroupCoreKit.newGroupInstance(group.id).publishDps("""{"1":true}""", object : IResultCallback {
            override fun onSuccess() {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001").dps["1"])
        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0003").dps["1"])

        // edit: the members come checked; leaving one out saves the group with the other
        val edit = openGroupPage({
            UrlRouter.execute(UrlRouter.makeBuilder(main, "edit_general_group", Bundle().apply { putLong("extra_group_id", group.id) }))
        }, main)
        val members = rows(edit, R.id.rvAddedView)
        assertEquals(listOf("Living room plug", "Desk plug"), members.map(::name))
        members[1].findViewById<View>(R.id.rl_devs).performClick()
        edit.findViewById<View>(R.id.tvSave).performClick()
        AppStart.run(2)
        assertEquals(listOf("vdevplug0001"), ThingGroupCoreKit.getGroupBean(group.id)!!.devIds)
    }

    @Test
    fun savingAnEditClosesItsProgressDialog() {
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
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevplug0003","name":"Desk plug","productId":"plug0001","dps":{"1":false}}"""), homeId)
        var groupId = 0L
        ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plug group", listOf("vdevplug0001", "vdevplug0003"), object : IThingResultCallback<Long> {
            override fun onSuccess(result: Long?) { groupId = result!! }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })

        // an edit that leaves the desk plug out: once saved, its progress dialog is gone
        val edit = openGroupPage({
            UrlRouter.execute(UrlRouter.makeBuilder(main, "edit_general_group", Bundle().apply { putLong("extra_group_id", groupId) }))
        }, main)
        rows(edit, R.id.rvAddedView).single { name(it) == "Desk plug" }.findViewById<View>(R.id.rl_devs).performClick()
        edit.findViewById<View>(R.id.tvSave).performClick()
        val progress = ShadowDialog.getLatestDialog()
        AppStart.run(2)
        assertEquals(listOf("vdevplug0001"), ThingGroupCoreKit.getGroupBean(groupId)!!.devIds)
        assertFalse(progress.isShowing)
    }

    @Test
    fun updatingWithNoDeviceListReportsNothingToSave() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        AppStart.launch("", seconds = 5)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        // the device detail kit's group manager for the plug; the update's builder never got a device list
        val manager = ThingDeviceDetailKit.getInstance().getGroupBizManager(homeId, GroupInitBuilder.Builder().setDevId("vdevplug0001").build())
        var saved: Long? = null
        manager.updateGroup(GroupOperateBuilder.Builder()
            .setSuccessCallback { groupId, _ -> saved = groupId }
            .setFailureCallback { _, errorMessage, _ -> throw AssertionError(errorMessage) }
            .build())
        assertEquals(0L, saved)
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
