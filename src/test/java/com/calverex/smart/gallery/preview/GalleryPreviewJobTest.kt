package com.calverex.smart.gallery.preview

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimagepickermanager.bean.PreviewImageBean
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Gallery preview: a mini program's previewImage opens the gallery's preview
 * (route "gallery_preview") on the picture it names, with a dot per picture; a tap on the picture
 * hides the bars. A preview of no pictures is refused.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryPreviewJobTest {

    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)

    @Test
    fun previewOpensOnTheChosenPictureAndATapHidesTheBars() {
        TUNIPluginCalls.loadConfig(page.application)
        val pictures = (1..2).map { i ->
            File(page.cacheDir, "garden$i.png").apply {
                outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        val (results, errors) = TUNIPluginCalls.call(context, "TUNIImagePickerManager", "previewImage",
            TUNIPluginCalls.params(PreviewImageBean::class.java, "urls" to pictures, "current" to 1))
        assertEquals(errors.toString(), 1, results.size)

        val intent = shadowOf(page).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, intent.component?.className)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = preview.findViewById<ViewPager>(R.id.vp_preview)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.indicator).visibility)
        // No action buttons were asked for.
        assertEquals(View.GONE, preview.findViewById<View>(R.id.fv_content_1).visibility)

        // A single tap on the shown picture hides the bars (confirmed once no second tap follows).
        val photo = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.findViewById<View>(R.id.zd_photo_view) != null }
        val t = android.os.SystemClock.uptimeMillis()
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, preview.findViewById<View>(R.id.main_content).visibility)
        assertEquals(View.GONE, preview.findViewById<View>(R.id.ll_func_container).visibility)
    }

    @Test
    fun aPreviewOfNoPicturesIsRefused() {
        TUNIPluginCalls.loadConfig(page.application)
        val (results, errors) = TUNIPluginCalls.call(context, "TUNIImagePickerManager", "previewImage",
            TUNIPluginCalls.params(PreviewImageBean::class.java, "urls" to emptyList<String>(), "current" to 0))
        assertEquals(emptyList<Any>(), results)
        assertEquals(TUNIPluginError.INCORRECT_PARAM.code, errors.single().getIntValue("errorCode"))
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }
}
