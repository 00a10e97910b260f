package com.calverex.smart.album

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.album.activity.AlbumActivity
import com.calverex.smart.album.activity.AlbumContentActivity
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.io.File
import java.time.Duration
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
 * The camera's local album lists the snapshots and recordings saved in the
 * camera's folders, opens one full screen and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class LocalAlbumJobTest {

    private fun runUntil(check: () -> Boolean) {
        repeat(50) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity ?: throw AssertionError("no screen started")
        assertEquals(type.name, started.component?.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    @Test
    fun theAlbumListsTheCamerasMediaOpensOneAndDeletesIt() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 5)
        val devId = "vdevcam00001"
        val shots = File(IPCCameraUtils.recordSnapshotPath(devId))
        val videos = File(IPCCameraUtils.recordPath(devId))
        val photo = File(shots, "album_test.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val video = File(videos, "album_test.mp4").apply { writeBytes(ByteArray(32)) }
        // The photo is the older one, so it is the last page of the full-screen view.
        photo.setLastModified(System.currentTimeMillis() - 60_000)
        try {
            UrlRouter.execute(UrlRouter.makeBuilder(main, "camera_local_video_photo", Bundle().apply {
                putString("extra_camera_uuid", devId)
                putStringArray("extra_absolute_paths", arrayOf(shots.absolutePath, videos.absolutePath))
            }))
            AppStart.run(1)
            val album = open(main, AlbumActivity::class.java)
            val list = album.findViewById<RecyclerView>(com.calverex.smart.album.R.id.album_list)
            runUntil { album.mAlbumAdapter!!.allMediaBean.isNotEmpty() }
            val beans = album.mAlbumAdapter!!.allMediaBean
            assertTrue(beans.any { it.name == "album_test.png" && it.isImage })
            assertTrue(beans.any { it.name == "album_test.mp4" && it.isVideo })
            assertEquals(View.VISIBLE, list.visibility)

            // A tap on the photo's thumbnail opens it full screen.
            val bean = beans.first { it.name == "album_test.png" }
            val position = album.mAlbumAdapter!!.let { a -> (0 until a.itemCount).first { a.getItemViewType(it) != 0 && beans[beansIndex(a, it)] === bean } }
            @Suppress("UNCHECKED_CAST")
            val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<View>(com.calverex.smart.album.R.id.photo_thumbnail_item).performClick()
            val content = open(album, AlbumContentActivity::class.java)

            // Delete, confirmed in the dialog: the file is gone and the screen closes.
            content.findViewById<View>(com.calverex.smart.album.R.id.album_delete).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            findByText(dialog.window!!.decorView, content.getString(com.calverex.smart.album.R.string.thing_delete))!!.performClick()
            runUntil { !photo.exists() && content.isFinishing }
            assertFalse(photo.exists())
            assertTrue(content.isFinishing)
            assertTrue(video.exists())
        } finally {
            // The list handed to the full-screen view is static: leave none for other tests.
            AlbumContentActivity.mMediaList = null
            photo.delete()
            video.delete()
        }
    }

    /** The index among media beans of adapter position [position] (headers skipped). */
    private fun beansIndex(adapter: com.calverex.smart.album.adapter.AlbumAdapter, position: Int): Int =
        (0 until position).count { adapter.getItemViewType(it) != 0 }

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
