package com.calverex.smart.commonbiz.shortcut

import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService
import com.calverex.smart.device_detail.model.ShortcutModel
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home-screen shortcut, from the app's start: the shortcut service's device plugin pins
 * a plug to the home screen with the plug's id in its launch intent; a device the home doesn't
 * have can't be pinned, and asking again for a pinned plug pins nothing more.
 */
@RunWith(RobolectricTestRunner::class)
class ShortcutJobTest {

    @Test
    fun pinsAPlugToTheHomeScreenOnce() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsShortcutService>(AbsShortcutService::class.java.name)
        val plugin = service.factory(main, 1) as IDeviceShortcutPlugin
        val icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        val plug = ShortcutModel(main, "vdevplug0001", 1L, "Living room plug", icon)

        assertTrue(plugin.canPinShortcut(main, plug))
        assertFalse(plugin.canPinShortcut(main, ShortcutModel(main, "nodevice01", 1L, "None", icon)))

        assertTrue(plugin.requestPinShortcut(main, plug))
        AppStart.run(2)
        val pinned = main.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(listOf("device_vdevplug0001"), pinned.map { it.id })
        assertEquals("vdevplug0001", pinned.single().intent!!.getStringExtra("shortcut_dev_id"))

        assertFalse(plugin.requestPinShortcut(main, plug))
        AppStart.run(1)
        assertEquals(1, main.getSystemService(ShortcutManager::class.java).pinnedShortcuts.size)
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
