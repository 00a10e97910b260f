package com.calverex.smart.plugin.tuniutilsmanager

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniutilsmanager.bean.CompressImageBean
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Utils: a mini program downloads an image (from a server on this machine) and
 * gets its local path, compresses it into a smaller copy, and takes a screenshot of its page; a
 * compress call without a file is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIUtilsManagerTest {

    private val photo = ByteArrayOutputStream().also {
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.JPEG, 100, it)
    }.toByteArray()

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/img/photo.jpg") { exchange ->
            exchange.sendResponseHeaders(200, photo.size.toLong())
            exchange.responseBody.use { it.write(photo) }
        }
        start()
    }

    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        TUNIPluginCalls.loadConfig(page.application)
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun downloadsCompressesAndTakesAScreenshot() {
        val answers = mutableListOf<JSONObject>()
        val done = CountDownLatch(1)
        TUNIApiManager.call(context, "TUNIUtilsManager", "downloadImage",
            TUNIPluginCalls.params(ImageDownLoadBean::class.java, "imagePath" to "http://localhost:${server.address.port}/img/photo.jpg"),
            { answers.add(JSONObject.parseObject(it)); done.countDown() },
            { answers.add(JSONObject.parseObject(it)); done.countDown() })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        val downloaded = File(answers.single().getJSONObject("data").getString("filePath"))
        assertEquals("photo.jpg", downloaded.name)
        assertTrue(photo.contentEquals(downloaded.readBytes()))

        val (compressed, errors) = TUNIPluginCalls.call(context, "TUNIUtilsManager", "compressImage",
            TUNIPluginCalls.params(CompressImageBean::class.java, "filePath" to downloaded.path,
                "quality" to 80, "width" to 300, "height" to 200))
        assertEquals(errors.toString(), 1, compressed.size)
        val copy = File(compressed.single().getJSONObject("data").getString("filePath"))
        assertTrue(copy.length() > 0)
        assertTrue(downloaded.exists() && copy != downloaded)

        val (shot, _) = TUNIPluginCalls.call(context, "TUNIUtilsManager", "screenshot", "")
        assertTrue(File(shot.single().getJSONObject("data").getString("filePath")).length() > 0)
    }

    @Test
    fun compressWithoutAFileIsRefused() {
        val (none, refused) = TUNIPluginCalls.call(context, "TUNIUtilsManager", "compressImage",
            TUNIPluginCalls.params(CompressImageBean::class.java, "quality" to 80))
        assertEquals(0, none.size)
        assertEquals(TUNIPluginError.LACK_OF_PARAM.code, refused.single().getIntValue("errorCode"))
    }
}
