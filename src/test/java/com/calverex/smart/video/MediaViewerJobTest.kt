package com.calverex.smart.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.aldano.AppStart
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.video.activity.VideoActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The media viewer that messages and web pages open (route "video_or_pic"): a picture
 * shows zoomable on its own, several pictures page from the chosen one, and an empty set closes.
 */
@RunWith(RobolectricTestRunner::class)
class MediaViewerJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  /** From the app's start, the viewer route with the media's type and url, as a web page previews media. */
  private fun openViewer(type: String, url: String): Activity {
    val home = AppStart.launch("", seconds = 5)
    val bundle = Bundle()
    bundle.putString("message_media_url", url)
    bundle.putString("message_media_type", type)
    UrlRouter.execute(UrlRouter.makeBuilder(home, "video_or_pic", bundle))
    idle(1)
    val app = RuntimeEnvironment.getApplication()
    val intent = (generateSequence { shadowOf(home).nextStartedActivity } + generateSequence { shadowOf(app).nextStartedActivity })
      .first { it.component?.className == VideoActivity::class.java.name }
    val viewer = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
    idle(1)
    return viewer
  }

  @Test
  fun aPictureOpensAloneAndTheCloseButtonClosesIt() {
    val viewer = openViewer("1", "file:///sdcard/DCIM/snapshot.jpg")
    assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.iv_pic).visibility)
    assertEquals(View.GONE, viewer.findViewById<View>(R.id.ll_pics).visibility)
    viewer.findViewById<View>(R.id.iv_close).performClick()
    assertTrue(viewer.isFinishing)
  }

  @Test
  fun severalPicturesPageFromTheChosenOne() {
    val viewer = openViewer("3", """{"urls":["file:///sdcard/a.jpg","file:///sdcard/b.jpg","file:///sdcard/c.jpg"],"selectIndex":1}""")
    val pager = viewer.findViewById<ViewPager>(R.id.pager)
    assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.ll_pics).visibility)
    assertEquals(3, pager.adapter!!.count)
    assertEquals(1, pager.currentItem)
  }

  /** A slip the viewer checks: a set of pictures with none in it closes the viewer at once. */
  @Test
  fun anEmptySetOfPicturesClosesTheViewer() {
    val viewer = openViewer("3", """{"urls":[],"selectIndex":0}""")
    assertTrue(viewer.isFinishing)
  }
}
