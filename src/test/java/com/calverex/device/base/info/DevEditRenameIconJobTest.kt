package com.calverex.device.base.info

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.device.base.info.activity.DevEditActivity
import com.calverex.device.base.info.activity.IconChooseActivity
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The device's edit page (rename and icon), from the app's start: the "dev_base_info" route
 * opens the plug's edit page; a rename there renames the plug and the device service tells its
 * listeners, while an empty name is refused; an icon picked from the product's icons becomes the plug's icon, and the reset gives
 * the plug its own icon back.
 */
@RunWith(RobolectricTestRunner::class)
class DevEditRenameIconJobTest {

    private fun editPage(): Pair<DevEditActivity, DevEditViewModel> {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "dev_base_info", Bundle().apply { putString("intent_devid", PLUG) }))
        AppStart.run(1)
        val edit = Robolectric.buildActivity(DevEditActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStart.run(1)
        return edit to ViewModelProvider(edit)[DevEditViewModel::class.java]
    }

    @Test
    fun renameRenamesThePlugAndTellsTheDeviceService() {
        val (_, vm) = editPage()
        val heard = mutableListOf<String>()
        val listener = object : OnDeviceStatusListener {
            override fun onDpUpdate(devId: String, dps: String) {}
            override fun onStatusChanged(devId: String, online: Boolean) {}
            override fun onDevInfoUpdate(devId: String) { heard += devId }
            override fun onRemoved(devId: String) {}
        }
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)!!
        service.registerClientStatusListener(listener, null)
        try {
            vm.showRenameDialog()
            val dialog = ShadowDialog.getLatestDialog()
            findEditText(dialog.window!!.decorView)!!.setText("Desk plug")
            dialog.findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
            AppStart.run(1)
            assertEquals("Desk plug", ThingHomeSdk.getDataInstance().getDeviceBean(PLUG).name)
            assertEquals("Desk plug", vm.currentDevName.value)
            assertEquals(listOf(PLUG), heard)
        } finally {
            service.unregisterClientStatusListener(listener, null)
        }
    }

    @Test
    fun anEmptyNameIsRefusedAndTheDialogStays() {
        val (_, vm) = editPage()
        vm.showRenameDialog()
        val dialog = ShadowDialog.getLatestDialog()
        findEditText(dialog.window!!.decorView)!!.setText("")
        dialog.findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        AppStart.run(1)
        assertTrue(dialog.isShowing)
        assertEquals("Living room plug", ThingHomeSdk.getDataInstance().getDeviceBean(PLUG).name)
    }

    @Test
    fun anIconFromTheProductBecomesThePlugsIconUntilReset() {
        val (edit, vm) = editPage()
        vm.chooseFromIconList()
        val chooserIntent = shadowOf(edit).nextStartedActivityForResult.intent
        val chooser = Robolectric.buildActivity(IconChooseActivity::class.java, chooserIntent).setup().get()
        val icons = chooser.findViewById<RecyclerView>(R.id.rv_recycler_icon)
        icons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        icons.layout(0, 0, 1080, icons.measuredHeight)
        val first = (0 until icons.childCount).map { icons.getChildAt(it) }
            .mapNotNull { it.findViewById<View>(R.id.sd_panel_choose_icon) }.first()
        first.performClick()
        assertEquals(READ_FROM_CLOUD, shadowOf(chooser).resultCode)

        vm.onActivityResult(CHOOSE_FROM_CLOUD, READ_FROM_CLOUD, shadowOf(chooser).resultIntent)
        AppStart.run(1)
        assertEquals("/icons/plug_white.png", ThingHomeSdk.getDataInstance().getDeviceBean(PLUG).iconUrl)

        vm.resetIcon()
        AppStart.run(1)
        assertEquals("", ThingHomeSdk.getDataInstance().getDeviceBean(PLUG).iconUrl)
    }

    private fun findEditText(view: View): EditText? {
        if (view is EditText) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findEditText(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    companion object {
        private const val PLUG = "vdevplug0001"
        private const val CHOOSE_FROM_CLOUD = 7
        private const val READ_FROM_CLOUD = 8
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
