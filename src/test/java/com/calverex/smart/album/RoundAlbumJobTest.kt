package com.calverex.smart.album

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.album.activity.AlbumContentActivity
import com.calverex.smart.album.activity.RoundAlbumActivity
import com.calverex.smart.album.activity.RoundAlbumContentActivity
import com.calverex.smart.album.adapter.AlbumAdapter
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * The round-lens album (route "rtsp_local_round_album") lists the camera's shots;
 * a shot's name (rtsp_time_mirror_angle_…) tells its lens side and angle, so a mirrored shot at
 * 90° is turned to 270° and marked; a recording opens full screen and its player readies the file.
 */
@RunWith(RobolectricTestRunner::class)
class RoundAlbumJobTest {

    private fun runUntil(check: () -> Boolean) {
        repeat(50) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun theRoundAlbumTurnsShotsByTheirLensAndReadiesARecording() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 5)
        val devId = "vdevcam00001"
        val shots = File(IPCCameraUtils.recordSnapshotPath(devId))
        val videos = File(IPCCameraUtils.recordPath(devId))
        val photo = File(shots, "rtsp_1700000000_true_90_0.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val video = File(videos, "rtsp_1700000100_false_0_0.mp4").apply { writeBytes(ByteArray(32)) }
        // The phone's decoder reads the recording as 3 s long.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.absolutePath),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        try {
            UrlRouter.execute(UrlRouter.makeBuilder(main, "rtsp_local_round_album", Bundle().apply {
                putString("extra_camera_uuid", devId)
                putStringArray("extra_absolute_paths", arrayOf(shots.absolutePath, videos.absolutePath))
            }))
            AppStart.run(1)
            val started = shadowOf(main).nextStartedActivity
            assertEquals(RoundAlbumActivity::class.java.name, started.component?.className)
            val album = Robolectric.buildActivity(RoundAlbumActivity::class.java, started).setup().get()
            runUntil { album.mAlbumAdapter!!.allMediaBean.size >= 2 }
            val adapter = album.mAlbumAdapter!!
            val list = album.findViewById<RecyclerView>(R.id.album_list)
            val holders = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) != 0 }.map { pos ->
                adapter.createViewHolder(list, adapter.getItemViewType(pos)).also { adapter.bindViewHolder(it, pos) } as AlbumAdapter.MediaViewHolder
            }
            val photoHolder = holders.single { (it.ivItem.tag as com.calverex.smart.album.bean.MediaBean).name == photo.name }
            assertEquals(270f, photoHolder.ivItem.rotation)
            assertEquals(View.VISIBLE, photoHolder.ivChoose.visibility)

            // A tap on the recording opens it full screen; its player readies the file.
            holders.single { (it.ivItem.tag as com.calverex.smart.album.bean.MediaBean).name == video.name }.ivItem.performClick()
            val next = shadowOf(album).nextStartedActivityForResult.intent
            assertEquals(RoundAlbumContentActivity::class.java.name, next.component?.className)
            val content = Robolectric.buildActivity(RoundAlbumContentActivity::class.java, next).setup().get()
            val seekBar = content.findViewById<com.calverex.smart.uispecs.component.SeekBar>(R.id.mg_video_seek_bar)
            runUntil { seekBar.max == 3000 }
            assertEquals(3000, seekBar.max)
            assertEquals("Right ear", content.findViewById<TextView>(R.id.rtsp_ear_text).text.toString())
        } finally {
            AlbumContentActivity.mMediaList = null
            photo.delete()
            video.delete()
        }
    }

    @Test
    fun aShotRemovedAfterTheListingOpensFullScreenWithoutACrash() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 5)
        val devId = "vdevcam00001"
        val shots = File(IPCCameraUtils.recordSnapshotPath(devId))
        val photo = File(shots, "rtsp_1700000200_false_0_0.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        try {
            UrlRouter.execute(UrlRouter.makeBuilder(main, "rtsp_local_round_album", Bundle().apply {
                putString("extra_camera_uuid", devId)
                putStringArray("extra_absolute_paths", arrayOf(shots.absolutePath))
            }))
            AppStart.run(1)
            val started = shadowOf(main).nextStartedActivity
            val album = Robolectric.buildActivity(RoundAlbumActivity::class.java, started).setup().get()
            runUntil { album.mAlbumAdapter!!.allMediaBean.any { it.name == photo.name } }
            val adapter = album.mAlbumAdapter!!
            val list = album.findViewById<RecyclerView>(R.id.album_list)
            val photoHolder = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) != 0 }.map { pos ->
                adapter.createViewHolder(list, adapter.getItemViewType(pos)).also { adapter.bindViewHolder(it, pos) } as AlbumAdapter.MediaViewHolder
            }.single { (it.ivItem.tag as com.calverex.smart.album.bean.MediaBean).name == photo.name }

            // The shot is removed from the phone (say by a file manager) after the list was read;
            // a tap still opens it full screen, where the page shows with its lens side.
            photo.delete()
            photoHolder.ivItem.performClick()
            val next = shadowOf(album).nextStartedActivityForResult.intent
            assertEquals(RoundAlbumContentActivity::class.java.name, next.component?.className)
            val content = Robolectric.buildActivity(RoundAlbumContentActivity::class.java, next).setup().get()
            runUntil { content.findViewById<TextView>(R.id.rtsp_ear_text)?.text?.toString() == "Right ear" }
            assertEquals("Right ear", content.findViewById<TextView>(R.id.rtsp_ear_text).text.toString())
            assertTrue(!content.isFinishing)
        } finally {
            AlbumContentActivity.mMediaList = null
            photo.delete()
        }
    }

    @Test
    fun downloadingAShotThatIsGoneSaysItFailed() {
        AppStart.launch("", 5)
        val shot = File(IPCCameraUtils.recordSnapshotPath("vdevcam00001"), "rtsp_1700000300_false_0_0.png")
        AlbumContentActivity.mMediaList = listOf(com.calverex.smart.album.bean.MediaBean().apply {
            name = shot.name
            mediaUri = Uri.fromFile(shot)
            mimeType = "image/png"
        })
        try {
            val content = Robolectric.buildActivity(RoundAlbumContentActivity::class.java,
                Intent().putExtra(AlbumContentActivity.ACTIVITY_EXTRA_POSITION, 0)
                    .putExtra("extra_support_download", true)).setup().get()
            content.findViewById<View>(R.id.album_download).performClick()
            assertEquals(content.getString(R.string.fail), ShadowToast.getTextOfLatestToast())
        } finally {
            AlbumContentActivity.mMediaList = null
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
