package com.calverex.smart.gallery

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.calverex.smart.api.router.UrlRouter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The gallery picker: the image picker's route "gallerypicker" opens the picker on the
 * phone's pictures (the phone's media store, which Robolectric lacks, is [PhoneMediaStore]); its
 * album list counts them by album, a chosen album fills the grid, and a picture checked in it is
 * handed back as "pickImgs".
 */
@RunWith(RobolectricTestRunner::class)
class GalleryPickerJobTest {

  /** The phone's media store: its files table, queried as the platform's provider does. */
  class PhoneMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    override fun onCreate(): Boolean {
      db = SQLiteDatabase.create(null)
      db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER, mime_type TEXT, _size INTEGER, duration INTEGER, orientation INTEGER, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER)")
      return true
    }
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
      db.query("files", projection, selection, args, null, null, order)
    override fun insert(uri: Uri, values: ContentValues?): Uri? = Uri.withAppendedPath(uri, db.insert("files", null, values).toString())
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }

  private fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
      Thread.sleep(50)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
  }

  @Test
  fun aCheckedPictureIsHandedBack() {
    val store = Robolectric.setupContentProvider(PhoneMediaStore::class.java, "media")
    val files = Uri.parse("content://media/external/file")
    fun add(id: Int, mediaType: Int, mime: String, bucket: String, taken: Long) = store.insert(files, ContentValues().apply {
      put("_id", id); put("_data", "/sdcard/$bucket/$id"); put("media_type", mediaType); put("mime_type", mime)
      put("_size", 1000); put("duration", 0); put("orientation", 0); put("bucket_id", bucket); put("bucket_display_name", bucket); put("datetaken", taken)
    })
    add(1, 1, "image/jpeg", "Camera", 3)
    add(2, 1, "image/png", "Screenshots", 2)
    add(3, 3, "video/mp4", "Camera", 1)

    val home = AppStart.launch("", seconds = 3)
    val args = Bundle().apply { putInt("max_picker", 9); putBoolean("isShowImage", true); putBoolean("isShowVideo", false) }
    UrlRouter.execute(UrlRouter.makeBuilder(home, "gallerypicker", args, 1001))
    val started = shadowOf(home).nextStartedActivityForResult
    // Android 13 on: the user has let the app read the phone's pictures and videos.
    shadowOf(home.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    val picker = Robolectric.buildActivity(GalleryPickerAct::class.java, started.intent).setup().get()
    val grid = findView(picker.window.decorView) { it is RecyclerView } as RecyclerView
    // Only the pictures: the video is not shown when only images are asked for.
    idleUntil { grid.adapter!!.itemCount == 2 }
    assertEquals(2, grid.adapter!!.itemCount)

    picker.findViewById<View>(R.id.more_album_ly).performClick()
    picker.supportFragmentManager.executePendingTransactions()
    val albums = picker.supportFragmentManager.findFragmentByTag("AlbumList")!!.requireView()
    idleUntil { "Camera (1)" in AppStart.screenTexts(albums) }
    assertEquals(listOf("All photos (2)", "Camera (1)", "Screenshots (1)"), AppStart.screenTexts(albums))
    findView(albums) { it is TextView && it.text == "Screenshots (1)" }!!.performClick()
    val albumGrid = { findView(picker.window.decorView) { it is RecyclerView } as RecyclerView }
    idleUntil { albumGrid() !== grid && albumGrid().childCount == 1 }
    assertEquals("Screenshots", picker.findViewById<TextView>(R.id.more_album).text.toString())
    val screenshots = albumGrid()
    assertEquals(1, screenshots.adapter!!.itemCount)
    (findView(screenshots.getChildAt(0)) { it is CheckBox } as CheckBox).performClick()
    assertEquals("Confirm(1)", picker.findViewById<TextView>(R.id.pick_confirm_btn).text.toString())
    picker.findViewById<View>(R.id.pick_confirm_btn).performClick()
    assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
    assertEquals(listOf("content://media/external/images/media/2"), shadowOf(picker).resultIntent.getStringArrayListExtra("pickImgs"))
  }

  private fun findView(view: View, test: (View) -> Boolean): View? {
    if (test(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), test)?.let { return it }
    return null
  }
}
