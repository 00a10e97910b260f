package com.calverex.smart.ipc.localphotovideo

import android.graphics.Bitmap
import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The camera panel's album ("ipc_album_panel") opens the camera's album, which
 * lists what the panel saved in the camera's recordings folder.
 */
@RunWith(RobolectricTestRunner::class)
class CameraAlbumPanelJobTest {

    @Test
    fun theAlbumRouteListsTheCamerasSavedMedia() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 5)
        val devId = "vdevcam00001"
        val photo = File(IPCCameraUtils.recordPathSupportQ(devId), "panel_shot.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        try {
            UrlRouterUtils.gotoLocalVideoPhoto(main, devId, 2)
            AppStart.run(1)
            val app = RuntimeEnvironment.getApplication()
            val started = (generateSequence { shadowOf(main).nextStartedActivity } + generateSequence { shadowOf(app).nextStartedActivity })
                .first { it.component?.className == LocalPhotoOrVideoActivity::class.java.name }
            assertEquals(devId, started.getStringExtra("extra_camera_uuid"))
            val album = Robolectric.buildActivity(LocalPhotoOrVideoActivity::class.java, started).setup().get()
            repeat(50) {
                if (album.mAlbumAdapter!!.allMediaBean.isNotEmpty()) return@repeat
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            assertTrue(album.mAlbumAdapter!!.allMediaBean.any { it.name == "panel_shot.png" && it.isImage })
        } finally {
            photo.delete()
        }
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
