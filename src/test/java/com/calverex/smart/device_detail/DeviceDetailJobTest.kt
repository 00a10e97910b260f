package com.calverex.smart.device_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.device.base.info.activity.DevEditActivity
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.api.router.UrlRouter
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.bean.ThirdControlCellBean
import com.calverex.smart.device_detail.cell.ThirdPartControlArcherCell
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.smart.device.restart.DeviceRestartActivity
import com.calverex.smart.device.info.activity.DevInfoActivity
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * Device detail, from the app's start: with the demo account signed in and the main
 * screen up, the panel's "more" route opens the plug's detail page, whose cells show its name and
 * room and the remote reboot entry; the header opens the edit page, where a rename renames the
 * plug, which the header then shows and the panel is told; reboot opens the reboot page; the
 * information page opens, and removing the plug takes it out of the home and tells the panel to
 * close.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailJobTest {

    private fun homeId(): Long {
        var id = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { id = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        return id
    }

    @Test
    fun panelMoreShowsTheCellsRenamesThroughTheHeaderRebootsAndRemoves() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "panelMore",
            Bundle().apply { putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, "vdevplug0001") }))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(DeviceDetailActivity::class.java.name, started.intent.component?.className)
        assertEquals(DeviceDetailActivity.REQUEST_CODE, started.requestCode)

        val controller = Robolectric.buildActivity(DeviceDetailActivity::class.java, started.intent).setup()
        val detail = controller.get()
        val room = detail.getString(R.string.room) + ": Living room"
        val reboot = detail.getString(R.string.remote_reboot)
        assertTrue(until(detail) { it.containsAll(listOf("Living room plug", room, reboot)) })

        // the header opens the edit page, where the plug is renamed
        cell(detail, "Living room plug").performClick()
        val editIntent = shadowOf(detail).nextStartedActivity
        assertEquals(DevEditActivity::class.java.name, editIntent.component?.className)
        val edit = Robolectric.buildActivity(DevEditActivity::class.java, editIntent).setup().get()
        ViewModelProvider(edit)[DevEditViewModel::class.java].showRenameDialog()
        val renameDialog = ShadowDialog.getLatestDialog()
        findEditText(renameDialog.window!!.decorView)!!.setText("Desk plug")
        renameDialog.findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Desk plug", ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001").name)
        controller.pause().resume()
        assertTrue(until(detail) { "Desk plug" in it })

        cell(detail, reboot).performClick()
        val rebootIntent = shadowOf(detail).nextStartedActivity
        assertEquals(DeviceRestartActivity::class.java.name, rebootIntent.component?.className)
        assertEquals("vdevplug0001", rebootIntent.getStringExtra("device_restart_devId"))

        // the device information page opens from the detail page
        detail.findViewById<View>(R.id.ll_detail_dev_info).performClick()
        val infoIntent = shadowOf(detail).nextStartedActivity
        assertEquals(DevInfoActivity::class.java.name, infoIntent.component?.className)

        detail.findViewById<View>(R.id.tv_detail_remove).performClick()
        ShadowDialog.getLatestDialog()
            .findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId()).any { it.devId == "vdevplug0001" })
        assertTrue(detail.isFinishing)
        val result = shadowOf(detail).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertTrue(result.getBooleanExtra(DeviceDetailConstant.EXTRA_RESULT_NEED_EXIT, false))
        assertEquals("Desk plug", result.getStringExtra(DeviceDetailConstant.EXTRA_RESULT_CHANGE_TITLE))
    }

    @Test
    fun panelMoreFromTheApplicationOpensTheDetailPageInANewTask() {
        val app = RuntimeEnvironment.getApplication()
        UrlRouter.execute(UrlRouter.makeBuilder(app, "panelMore",
            Bundle().apply { putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, "vdevplug0001") }))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DeviceDetailActivity::class.java.name, started.component?.className)
        assertEquals("vdevplug0001", started.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun thirdPartyControlsCachedAndFetchedAlikeKeepTheCellShown() {
        AppStart.launch("", seconds = 2)
        val control = ThirdControlBean(id = 1, attributeKey = "ECHO_SUPPORT", attributeSign = 0, url = "https://example.com/echo")
        val device = DeviceBean().apply { devId = "vdevthird001"; productId = "thirdproduct"; attribute = 1L }
        with(CacheUtil) {
            device.setCache(CacheUtil.THIRD_PARTY_CONTROL, ThirdControlCellBean(show = true, list = mutableListOf(control)))
        }
        val cell = ThirdPartControlArcherCell()
        cell.viewModel = DeviceDetailViewModel().apply { deviceBean = device }
        cell.deviceRepository = object : IDeviceRepository {
            override suspend fun getThirdControl(devId: String): List<ThirdControlBean>? = listOf(control.copy())
        }
        cell.containerControl = object : IArcherContainerControl {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun updateCell(cell: IArcherCell) {}
        }
        cell.loadCellShow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runBlocking { cell.show() })
    }

    private fun findEditText(view: View): EditText? {
        if (view is EditText) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findEditText(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    companion object {
        private lateinit var server: LocalAppServer

        /** The page's cells as laid out on a phone's screen. */
        fun cells(detail: DeviceDetailActivity): List<View> {
            val list = detail.findViewById<RecyclerView>(R.id.rv_detail_cells)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }

        fun cell(detail: DeviceDetailActivity, text: String): View =
            cells(detail).first { text in AppStart.screenTexts(it) }

        /** Lets the page run until the texts of its cells hold [done], for five seconds at most. */
        fun until(detail: DeviceDetailActivity, done: (List<String>) -> Boolean): Boolean {
            repeat(50) {
                if (done(cells(detail).flatMap { AppStart.screenTexts(it) })) return true
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            return false
        }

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
