package com.calverex.smart.thingsmart_videocutter

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldano.AppStart
import com.calverex.smart.api.router.UrlRouter
import java.io.File
import java.time.Duration
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/**
 * The video cutter: the image picker's route "videocutter" opens the cutter on a
 * 2-second phone video (what the phone's decoder reports of it is given to Robolectric's media
 * shadows); "next" cuts the selection into a new file and hands it back as "videoListJson".
 */
@RunWith(RobolectricTestRunner::class)
class VideoCutterJobTest {

  @Test
  fun theChosenVideoIsCutAndHandedBack() {
    val home = AppStart.launch("", seconds = 3)
    val app = RuntimeEnvironment.getApplication()
    val src = File(app.cacheDir, "walk.mp4").apply { writeBytes(ByteArray(8)) }
    val dest = File(app.externalCacheDir, "clip_walk.mp4").path
    val frame = Bitmap.createBitmap(120, 96, Bitmap.Config.ARGB_8888)
    for (path in listOf(src.path, dest)) {
      ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "2000")
      ShadowMediaMetadataRetriever.addFrame(path, 0, frame)
    }
    ShadowMediaMetadataRetriever.addFrame(src.path, 1_000_000, frame)
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.path), MediaFormat.createVideoFormat("video/avc", 120, 96), byteArrayOf(1, 2, 3, 4))

    val args = Bundle().apply { putString("videoListJson", """[{"videoUri":"${src.path}"}]""") }
    UrlRouter.execute(UrlRouter.makeBuilder(home, "videocutter").putExtras(args).setRequestCode(10002))
    val started = shadowOf(home).nextStartedActivityForResult
    assertEquals(10002, started.requestCode)
    val cutter = Robolectric.buildActivity(VideoCutterActivity::class.java, started.intent).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    assertEquals("00:00 - 00:02", cutter.findViewById<TextView>(R.id.toast_msg_tv).text.toString())

    cutter.findViewById<View>(R.id.tv_next).performClick()
    repeat(50) { if (!cutter.isFinishing) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
    assertEquals(Activity.RESULT_OK, shadowOf(cutter).resultCode)
    val cut = JSONArray(shadowOf(cutter).resultIntent.getStringExtra("videoListJson")).getJSONObject(0)
    assertEquals(dest, cut.getString("videoUri"))
    assertEquals(2, cut.getInt("duration"))
    assertEquals(4L, cut.getLong("size"))
  }

  @Test
  fun aCutWhoseFirstFrameCannotBeReadIsStillHandedBack() {
    val home = AppStart.launch("", seconds = 3)
    val app = RuntimeEnvironment.getApplication()
    val src = File(app.cacheDir, "walk.mp4").apply { writeBytes(ByteArray(8)) }
    val dest = File(app.externalCacheDir, "clip_walk.mp4").path
    val frame = Bitmap.createBitmap(120, 96, Bitmap.Config.ARGB_8888)
    ShadowMediaMetadataRetriever.addMetadata(src.path, METADATA_KEY_DURATION, "2000")
    ShadowMediaMetadataRetriever.addFrame(src.path, 0, frame)
    ShadowMediaMetadataRetriever.addFrame(src.path, 1_000_000, frame)
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.path), MediaFormat.createVideoFormat("video/avc", 120, 96), byteArrayOf(1, 2, 3, 4))

    val intent = android.content.Intent(home, VideoCutterActivity::class.java).putExtra("videoListJson", """[{"videoUri":"${src.path}"}]""")
    val cutter = Robolectric.buildActivity(VideoCutterActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    cutter.findViewById<View>(R.id.tv_next).performClick()
    repeat(50) { if (!cutter.isFinishing) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
    assertEquals(Activity.RESULT_OK, shadowOf(cutter).resultCode)
    val cut = JSONArray(shadowOf(cutter).resultIntent.getStringExtra("videoListJson")).getJSONObject(0)
    assertEquals(dest, cut.getString("videoUri"))
    assertEquals(false, cut.has("path"))
  }

  @Test
  fun withNoVideoTheCutterOpensEmptyAndNextDoesNothing() {
    val intent = android.content.Intent().putExtra("videoListJson", "[]")
    val cutter = Robolectric.buildActivity(VideoCutterActivity::class.java, intent).setup().get()
    cutter.findViewById<View>(R.id.tv_next).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    assertEquals("", cutter.findViewById<TextView>(R.id.toast_msg_tv).text.toString())
    assertEquals(false, cutter.isFinishing)
  }
}
