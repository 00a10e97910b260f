package com.aldano.deeplink

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService
import com.calverex.smart.device_detail.model.ShortcutModel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.PanelCallerLoadingActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher opens the app with a pinned device shortcut's intent, and the app opens that device's panel. */
@RunWith(RobolectricTestRunner::class)
class PinnedShortcutLaunchTest {

    @Test
    fun pinnedShortcutOpensItsDevicePanel() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val first = AppStart.launch("", seconds = 5)
        val plugin = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsShortcutService>(AbsShortcutService::class.java.name)
            .factory(first, 1) as IDeviceShortcutPlugin
        val icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        assertTrue(plugin.requestPinShortcut(first, ShortcutModel(first, "vdevplug0001", 1L, "Living room plug", icon)))
        AppStart.run(2)
        val shortcut = first.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single().intent!!
        first.finish()
        shadowOf(first).clearNextStartedActivities()

        val main = AppStart.launch(shortcut.toUri(Intent.URI_INTENT_SCHEME), seconds = 8)
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any {
            it.component?.className == PanelCallerLoadingActivity::class.java.name &&
                it.getStringExtra(PanelCallerLoadingActivity.DEV_ID) == "vdevplug0001"
        })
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
