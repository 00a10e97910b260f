package com.calverex.smart.plugin.tunifilemanager

import android.os.Environment
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunifilemanager.bean.FileReadFileReqBean
import com.calverex.smart.plugin.tunifilemanager.bean.MakeDirParams
import com.calverex.smart.plugin.tunifilemanager.bean.SaveFileSyncParams
import com.calverex.smart.plugin.tunifilemanager.bean.WriteFileParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * File system: a mini-program call through TUNIApiManager reaches TUNIFileManager
 * (built from thing_plugin_config.json), which makes folders, writes and reads files.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIFileManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        TUNIPluginCalls.loadConfig(app)
    }

    @Test
    fun mkdirThenWriteAndReadFile() {
        val dir = File(app.cacheDir, "mini/a/b")
        val (made, mkErrors) = TUNIPluginCalls.call(context, "TUNIFileManager", "mkdir",
            TUNIPluginCalls.params(MakeDirParams::class.java, "dirPath" to dir.path, "recursive" to true))
        assertEquals(mkErrors.toString(), 1, made.size)
        assertTrue(dir.isDirectory)

        val file = File(dir, "note.txt").path
        val (written, writeErrors) = TUNIPluginCalls.call(context, "TUNIFileManager", "writeFile",
            TUNIPluginCalls.params(WriteFileParams::class.java, "filePath" to file, "data" to "hello", "encoding" to "utf8"))
        assertEquals(emptyList<Any>(), writeErrors)
        assertEquals(1, written.size)

        val (read, _) = TUNIPluginCalls.call(context, "TUNIFileManager", "readFile",
            TUNIPluginCalls.params(FileReadFileReqBean::class.java, "filePath" to file, "encoding" to "utf8"))
        assertEquals("hello", read.single().getJSONObject("data").getString("data"))
    }

    @Test
    fun saveFileCopiesTheTempFileWithoutLegacyReadPermission() {
        val temp = File(app.cacheDir, "tmp_photo.jpg").apply { writeText("jpeg") }
        val target = File(app.filesDir, "saved/photo.jpg")
        val (saved, errors) = TUNIPluginCalls.call(context, "TUNIFileManager", "saveFile",
            TUNIPluginCalls.params(SaveFileSyncParams::class.java, "tempFilePath" to temp.path, "filePath" to target.path, "fileId" to "f1"))

        assertEquals(emptyList<Any>(), errors)
        assertEquals(target.path, saved.single().getJSONObject("data").getString("savedFilePath"))
        assertEquals("jpeg", target.readText())
    }

    @Test
    fun mkdirWithoutDirPathAnswersIncorrectParam() {
        val (made, errors) = TUNIPluginCalls.call(context, "TUNIFileManager", "mkdir",
            TUNIPluginCalls.params(MakeDirParams::class.java, "recursive" to true))

        assertEquals(emptyList<Any>(), made)
        val error = errors.single()
        assertEquals(TUNIPluginError.INCORRECT_PARAM.code, error.getIntValue("errorCode"))
        assertEquals("DirPath is empty", error.getJSONObject("innerError").getString("errorMsg"))
    }
}
