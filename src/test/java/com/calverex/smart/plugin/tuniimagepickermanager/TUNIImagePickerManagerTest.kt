package com.calverex.smart.plugin.tuniimagepickermanager

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageBean
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageBean
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Image picking: a mini program's chooseImage from the album opens the phone's
 * picker; the image picked there (an item of the media store) is copied into the mini program's
 * temp folder and its path comes back. A crop without an image is refused, and a cancelled crop
 * answers a failure.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIImagePickerManagerTest {

    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = TUNIContext(page, TUNIChannelType.MiniAppWeb).apply {
        extraEnv.tempDir = File(page.cacheDir, "miniapp-temp").path
    }

    @Test
    fun anImagePickedInTheAlbumComesBackAsATempFile() {
        TUNIPluginCalls.loadConfig(page.application)
        val photo = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        val resolver = page.contentResolver
        val picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "garden.png") })!!
        shadowOf(resolver).registerInputStream(picked, ByteArrayInputStream(photo))

        val (results, errors) = TUNIPluginCalls.call(context, "TUNIImagePickerManager", "chooseImage",
            TUNIPluginCalls.params(ChooseImageBean::class.java, "count" to 1, "sourceType" to listOf("album")))
        shadowOf(Looper.getMainLooper()).idle()

        val picker = shadowOf(page).nextStartedActivityForResult
        val pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals("image/*", pick.type)
        // The user picks the image; the mini program's page hands the result to its plug-ins.
        TUNIApiManager.onActivityResult(context, picker.requestCode, Activity.RESULT_OK, Intent().setData(picked))

        val answer = results.single().getJSONObject("data")
        val path = answer.getJSONArray("tempFilePaths").getString(0)
        assertEquals(errors.toString(), File(context.extraEnv.tempDir).path, File(path).parent)
        assertArrayEquals(photo, File(path).readBytes())
        assertEquals(photo.size.toLong(), answer.getJSONArray("tempFiles").getJSONObject(0).getLongValue("size"))
    }

    @Test
    fun cropWithoutAnImageAnswersLackOfParam() {
        TUNIPluginCalls.loadConfig(page.application)
        val (results, errors) = TUNIPluginCalls.call(context, "TUNIImagePickerManager", "cropImage",
            TUNIPluginCalls.params(CropImageBean::class.java, "width" to 100, "height" to 100))

        assertEquals(emptyList<Any>(), results)
        assertEquals(TUNIPluginError.LACK_OF_PARAM.code, errors.single().getIntValue("errorCode"))
    }

    @Test
    fun cancellingTheCropScreenAnswersAFailure() {
        TUNIPluginCalls.loadConfig(page.application)
        val (results, errors) = TUNIPluginCalls.call(context, "TUNIImagePickerManager", "cropImage",
            TUNIPluginCalls.params(CropImageBean::class.java, "path" to File(page.cacheDir, "garden.png").path,
                "width" to 100, "height" to 100))
        shadowOf(Looper.getMainLooper()).idle()

        val crop = shadowOf(page).nextStartedActivityForResult
        TUNIApiManager.onActivityResult(context, crop.requestCode, Activity.RESULT_CANCELED, null)

        assertEquals(emptyList<Any>(), results)
        assertEquals(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR.code, errors.single().getIntValue("errorCode"))
    }
}
